/*
 * Cancel button of the priority page: returns to the detail page with no result intent, leaving
 * the chosen priority unsent.
 */
package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;

final class PriorityCancelListener implements View.OnClickListener {
    final PriorityPage page;

    PriorityCancelListener(PriorityPage p) {
        page = p;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, null);
    }
}
