/*
 * Handles the delete popup's confirm button. It removes the shown reminder by its id and closes
 * the popup. It then returns to the page's remembered status with an intent that flags the
 * deletion and carries the page number.
 */
package org.ralvoto.reminder.ui;

import android.content.Intent;
import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ReminderManager;

final class DeleteConfirmListener implements View.OnClickListener {
	
	final ReminderDetailPage page;
	
	DeleteConfirmListener(ReminderDetailPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		ReminderManager.deleteReminder(page.context, page.reminder.getItemId());

		page.dismissPopup();
		Intent intent = new Intent();
		intent.putExtra("page", page.page);
		intent.putExtra("delete_item", true);// 删除条目变量为true

		EventDispatcher.instance.switchState(page.currentStatus, intent);
	}

}
