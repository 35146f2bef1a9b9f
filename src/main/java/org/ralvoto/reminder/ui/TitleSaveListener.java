/*
 * Handles the detail page's right title button. With the delete popup open, it only closes the
 * popup. Otherwise it saves the reminder if one is loaded, has ReminderManager update its time,
 * and returns to the remembered status.
 */
package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ReminderManager;

final class TitleSaveListener implements View.OnClickListener {
	final ReminderDetailPage page;

	TitleSaveListener(ReminderDetailPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		if (page.popupWindow != null && page.popupWindow.isShowing()) {
			page.dismissPopup();
		} else {
			if (page.reminder != null) {
				page.reminder.save();
				ReminderManager.updateAndGetTime(page.context, page.reminder);

			}
			EventDispatcher.instance.switchState(page.currentStatus, null);
		}
	}
}
