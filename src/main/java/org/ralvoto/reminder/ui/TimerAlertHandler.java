/*
 * Message handler that takes a KeyguardManager from msg.obj and passes it, with its TimerAlert, to
 * TimerAlert.checkKeyguard. obj must hold a KeyguardManager, or the cast throws.
 */
package org.ralvoto.reminder.ui;

import android.app.KeyguardManager;
import android.os.Handler;
import android.os.Message;

final class TimerAlertHandler extends Handler {

    final TimerAlert owner;


    TimerAlertHandler(TimerAlert timerAlert) {
        this.owner = timerAlert;
    }

    @Override
    public final void handleMessage(Message msg) {

        KeyguardManager km = (KeyguardManager) msg.obj;

        TimerAlert.checkKeyguard(owner, km);
    }

}
