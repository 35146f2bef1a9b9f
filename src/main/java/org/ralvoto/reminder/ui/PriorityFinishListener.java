/*
 * Finish button of the priority page: sends the selected priority back to the detail page.
 */
package org.ralvoto.reminder.ui;

import android.content.Intent;
import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;

final class PriorityFinishListener implements View.OnClickListener {
    final PriorityPage page;

    PriorityFinishListener(PriorityPage p) {
        page = p;
    }

    @Override
    public final void onClick(View view) {
        Intent resultIntent = new Intent();
        // The ordinal is stored under the key that PriorityPage.onEnter reads back.
        resultIntent.putExtra("priority", page.priority.ordinal());
        EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, resultIntent);
    }
}
