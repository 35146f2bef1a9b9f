/*
 * Cancel button of the date and time page: closes an open date popup, or else returns to the
 * detail page.
 */
package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;

final class DateTimeCancelClickListener implements View.OnClickListener {
    final DateTimePage page;

    DateTimeCancelClickListener(DateTimePage p) {
        page = p;
    }

    @Override
    public final void onClick(View view) {
        if (page.datePopup != null && page.datePopup.isShowing()) {
            page.dismissDatePicker();
        } else {
            // Passes no result intent, so nothing chosen here is sent back.
            EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, null);
        }
    }

}
