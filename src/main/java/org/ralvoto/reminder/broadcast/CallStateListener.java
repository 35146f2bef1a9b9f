package org.ralvoto.reminder.broadcast;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Stops TimerAlarmService when a call starts ringing or goes off-hook. Going back to idle, or a
 * state equal to initialCallState, is ignored.
 */
final class CallStateListener extends PhoneStateListener {

    CallStateListener(TimerAlarmService service) {
        this.service = service;
    }

    /**
     * Stops the service when the call state leaves idle and differs from the
     * state the service recorded.
     * 
     * @param state
     *            CALL_STATE_RINGING, CALL_STATE_OFFHOOK or CALL_STATE_IDLE
     * @param incomingNumber
     *            the phone number of the incoming call
     */
    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE && state != service.initialCallState) {
            service.stopSelf();
        }
        return;
    }

    final TimerAlarmService service;
}
