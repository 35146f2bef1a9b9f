package org.ralvoto.reminder.ui;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

/**
 * Alert that waits for the keyguard to lock, checking at most a few times, then opens the full
 * screen alert.
 */
public class TimerAlert extends TimerFullScreen {
	/** Number of keyguard checks made so far. **/
	private int attempts;
	/** The maximum number of keyguard checks. **/
	private final int maxAttempts = 5;

	/** Handler used to schedule delayed keyguard checks. **/
	final Handler handler = new TimerAlertHandler(this);

	/** Receiver that waits for the screen to be turned off. **/
	private final BroadcastReceiver screenOffReceiver = new TimerAlertReceiver(
			this);

	/**
	 * Opens the full screen alert once the keyguard is locked or no attempts
	 * are left; otherwise checks again after 500 ms.
	 **/
	static void checkKeyguard(final TimerAlert alert,
			final KeyguardManager manager) {
		if (!manager.inKeyguardRestrictedInputMode()
				&& alert.hasAttemptsLeft()) {
			// Posts message 0 with the manager as its object; onDestroy removes message 0, so
			// pending checks stop there.
			alert.handler.sendMessageDelayed(
					alert.handler.obtainMessage(0, manager), 500L);
		} else {
			// Hands over to a new TimerFullScreen with this alert's extras and closes this activity.
			alert.startActivity(new Intent(alert, TimerFullScreen.class).putExtras(alert.getIntent()));
			alert.finish();
		}
	}

	/** Counts one attempt and tells whether the limit was not yet reached. **/
	final boolean hasAttemptsLeft() {
		// Post-increment compares the old count, so the first five calls return true and the sixth
		// returns false.
		return this.attempts++ < this.maxAttempts;
	}

	/** Dismiss on back button. **/
	@Override
	public final void onBackPressed() {
		this.finish();
	}

	@Override
	protected final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		// Registered here and unregistered in onDestroy; keep the two paired.
		this.registerReceiver(this.screenOffReceiver, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.screenOffReceiver);
		// Drops any delayed keyguard check so none runs after the activity is gone.
		this.handler.removeMessages(0);
	}
}
