/*
 * Handles the detail page's left title button. An open delete popup is only closed; otherwise the
 * page returns to the status it was entered from, without saving the reminder.
 */
package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;

final class TitleBackListener implements View.OnClickListener {

    final ReminderDetailPage page;
    
    TitleBackListener(ReminderDetailPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        if (page.popupWindow != null && page.popupWindow.isShowing()) {
            page.dismissPopup();
        } else {
            EventDispatcher.instance.switchState(page.currentStatus, null);
        }
    }
}
