/*
 * Opens the ReminderSettings activity from the owning page's context when the title bar's right
 * button is tapped.
 */
package org.ralvoto.reminder.ui;

import android.content.Intent;
import android.view.View;

import org.ralvoto.reminder.settings.ReminderSettings;

final class SettingsClickListener implements View.OnClickListener {
	final ListModeStatePage owner;
	
	SettingsClickListener(ListModeStatePage page) {
		this.owner = page;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.context, ReminderSettings.class);
		owner.context.startActivity(intent);
	}
}
