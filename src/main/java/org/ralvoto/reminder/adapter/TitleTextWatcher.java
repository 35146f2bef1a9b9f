/*
 * Copies each text change in the input row into the adapter's pendingTitle, which the add methods
 * consume; the before and after callbacks do nothing.
 */
package org.ralvoto.reminder.adapter;

import android.text.Editable;
import android.text.TextWatcher;

final class TitleTextWatcher implements TextWatcher {
	final ReminderCursorAdapter adapter;

	TitleTextWatcher(ReminderCursorAdapter adapter) {
		this.adapter = adapter;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Stores the whole current text, not only the changed part.
		adapter.pendingTitle = s.toString();
	}
}
