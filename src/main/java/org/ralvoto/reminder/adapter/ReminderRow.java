/*
 * Holds the fields of one loaded reminder row, the selected flag set by selectItem, and the
 * adapter that created it.
 */
package org.ralvoto.reminder.adapter;

import org.ralvoto.reminder.ItemState;

import java.io.Serializable;

final class ReminderRow implements Serializable {
	public long id;
	public String title;
	public String listName;
	public ItemState state;
	public int reminder;
	public boolean selected;
	final ReminderCursorAdapter outer;

	ReminderRow(ReminderCursorAdapter outer) {
		this.outer = outer;
	}

}
