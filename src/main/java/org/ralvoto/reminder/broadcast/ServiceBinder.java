/*
 * Binder that holds a TimerAlarmService reference for clients bound to the service.
 */
package org.ralvoto.reminder.broadcast;

import android.os.Binder;

public final class ServiceBinder extends Binder {

    final TimerAlarmService service;

    public ServiceBinder(TimerAlarmService service) {
        this.service = service;
    }
}
