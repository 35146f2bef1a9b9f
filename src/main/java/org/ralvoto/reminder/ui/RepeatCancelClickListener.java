/*
 * Click handler for the repeat page's Cancel button: it switches back to the reminder detail state
 * with a null intent, so no repeat choice is passed back.
 */
package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;

final class RepeatCancelClickListener implements View.OnClickListener{
    final RepeatPage owner;

    RepeatCancelClickListener(RepeatPage repeatPage) {
        this.owner = repeatPage;
    }
    
    @Override
    public final void onClick(View v) {
        EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, null);
    }

}
