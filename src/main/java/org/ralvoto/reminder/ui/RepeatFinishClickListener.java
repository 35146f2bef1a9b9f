/*
 * Finish button handler for the repeat page: it puts the selected RepeatType's ordinal into the
 * "repeat" extra and switches to the reminder detail state with that intent.
 */
package org.ralvoto.reminder.ui;

import android.content.Intent;
import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;

final class RepeatFinishClickListener implements View.OnClickListener{
    final RepeatPage owner;

    RepeatFinishClickListener(RepeatPage repeatPage) {
        this.owner = repeatPage;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // owner.repeat must already have been set by RepeatPage.onEnter.
        intent.putExtra("repeat", owner.repeat.ordinal());
        EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, intent);
    }

}
