/*
 * Copies a toggled row checkbox's state back into the adapter's row list, then passes the new
 * checked value on to the adapter's count listener.
 */
package org.ralvoto.reminder.adapter;

import android.widget.CompoundButton;

import org.ralvoto.reminder.widget.DateListItem;

final class CheckedChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final ReminderCursorAdapter owner;

	CheckedChangeListener(ReminderCursorAdapter owner) {
		this.owner = owner;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The button's tag is read as the DateListItem. Its position indexes items directly, and
		// for date-grouped lists that position is the mapped item index, not the list position.
		DateListItem item = (DateListItem) buttonView.getTag();
		((ReminderRow) owner.items.get(item.getPosition())).state = item
				.getState();
		owner.checkCountListener.onCheckCount(isChecked);
	}
}
