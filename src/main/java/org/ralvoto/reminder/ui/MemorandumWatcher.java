/*
 * Copies each change in the notes box into the detail page's current reminder as it is typed; the
 * before and after callbacks do nothing.
 */
package org.ralvoto.reminder.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class MemorandumWatcher implements TextWatcher {
    private final ReminderDetailPage page;

    MemorandumWatcher(ReminderDetailPage page) {
        this.page = page;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // This also fires when onEnter calls setText, so the page's reminder must be assigned
        // before that call.
        page.reminder.setNotes(s.toString());
    }
}
