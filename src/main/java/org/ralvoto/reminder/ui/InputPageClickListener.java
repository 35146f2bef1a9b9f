package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;

/**
 * Finishes input, runs the add listener with a null view, then returns to owner.status.
 */
final class InputPageClickListener implements View.OnClickListener {
    final AddStatePage owner;
    
    InputPageClickListener(AddStatePage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.contentPage.finishInput();
        owner.addClickListener.onClick(null);
        EventDispatcher.instance.switchState(owner.status, null);
    }
}
