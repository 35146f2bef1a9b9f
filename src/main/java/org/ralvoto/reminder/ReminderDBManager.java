/*
 * Schema steps of the reminder database. ReminderDatabaseHelper finds onCreateV<version> by
 * reflection and calls it on a new database.
 */
package org.ralvoto.reminder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ReminderDBManager {

	private final SQLiteDatabase db;

	public ReminderDBManager(Context context, SQLiteDatabase db) {
		this.db = db;
	}

	/** Creates the reminder table with the columns of ReminderProvider.REMINDER_COLUMNS. */
	public void onCreateV5() {
		db.execSQL("CREATE TABLE reminder (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
				+ " notes TEXT, reminder_me INTEGER, is_reminder INTEGER, is_by_lunar INTEGER,"
				+ " repeat INTEGER, end_repeat INTEGER, priority INTEGER, lists TEXT,"
				+ " state INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER,"
				+ " minute INTEGER, time INTEGER DEFAULT 0)");
	}
}
