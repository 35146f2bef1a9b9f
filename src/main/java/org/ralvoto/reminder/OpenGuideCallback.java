/*
 * Action callback that starts Guide_Activity from the given ReminderActivity each time onAction
 * runs.
 */
package org.ralvoto.reminder;

import android.content.Intent;

import mobi.ralvoto.guide.Guide_Activity;

import org.ralvoto.uihelper.callback.ActionCallback;

final class OpenGuideCallback implements ActionCallback {
	final ReminderActivity activity;

	OpenGuideCallback(ReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		activity.startActivity(new Intent(activity, Guide_Activity.class));
	}
}
