/*
 * Opens the soft keyboard for the adapter's current input field, first by showSoftInput on that
 * view and then by toggling forced input.
 */
package org.ralvoto.reminder.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowEditInputTask extends TimerTask {

	final ReminderCursorAdapter owner;

	ShowEditInputTask(ReminderCursorAdapter owner) {
		this.owner = owner;
	}

	public final void run() {
		InputMethodManager inputManager = (InputMethodManager) owner.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Runs on the timer thread and uses whatever editView the adapter holds when the task
		// fires, which is null if no input row was bound in editing mode.
		inputManager.showSoftInput(owner.editView, InputMethodManager.SHOW_FORCED);
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
