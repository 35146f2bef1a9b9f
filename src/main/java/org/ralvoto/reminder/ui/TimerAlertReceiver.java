/*
 * Broadcast receiver that, for any intent it receives, fetches the KeyguardManager from the
 * receiving context and runs TimerAlert.checkKeyguard for its owner, the same check
 * TimerAlertHandler runs from a message.
 */
package org.ralvoto.reminder.ui;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimerAlertReceiver extends BroadcastReceiver {

    final TimerAlert owner;

    TimerAlertReceiver(TimerAlert timerAlert) {
        this.owner = timerAlert;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        KeyguardManager km = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);

        TimerAlert.checkKeyguard(owner, km);
    }

}
