/*
 * Stops the alarm sound by stopping TimerAlarmService.
 */
package org.ralvoto.reminder.util;

import android.content.Context;
import android.content.Intent;

import org.ralvoto.reminder.broadcast.TimerAlarmService;

public final class AlarmScheduler {
	public static void stopAlarm(Context context) {
		context.stopService(new Intent(context, TimerAlarmService.class));
	}
}
