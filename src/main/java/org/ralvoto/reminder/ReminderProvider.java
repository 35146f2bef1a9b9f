/*
 * Content provider over the reminder table. REMINDER_URI addresses the whole table and
 * REMINDER_URI/<id> one row; rows come back in insertion (_id) order unless a sort order is given.
 * The database is opened through ReminderDatabaseHelper.
 */
package org.ralvoto.reminder;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class ReminderProvider extends ContentProvider {

	private static final String AUTHORITY = "org.ralvoto.reminderpro.reminder";
	private static final String TABLE = "reminder";

	public static final Uri REMINDER_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

	/** Column order read by ReminderItem: index 0 is _id, index 16 is time. */
	public static final String[] REMINDER_COLUMNS = { "_id", "title", "notes", "reminder_me",
			"is_reminder", "is_by_lunar", "repeat", "end_repeat", "priority", "lists", "state",
			"year", "month", "day", "hour", "minute", "time" };

	private static final int REMINDERS = 1;
	private static final int REMINDER_ID = 2;
	/**
	 * Code REMINDERS matches the whole table; REMINDER_ID matches the table followed by one
	 * numeric path segment, the row id.
	 */
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI(AUTHORITY, TABLE, REMINDERS);
		matcher.addURI(AUTHORITY, TABLE + "/#", REMINDER_ID);
	}

	private ReminderDatabaseHelper helper;

	@Override
	public boolean onCreate() {
		// Only the helper is made here. Each operation below gets the database from it through
		// getReadableDatabase or getWritableDatabase.
		helper = new ReminderDatabaseHelper(getContext(), "reminder.db");
		return true;
	}

	/** For REMINDER_URI/<id>, puts "_id=?" before the caller's selection. */
	private static String selection(Uri uri, String selection) {
		if (match(uri) == REMINDERS) {
			return selection;
		}
		// Example: for REMINDER_URI/7 with selection "state=?" this gives "_id=? AND (state=?)".
		// The parentheses keep an OR in the caller's selection inside the id test.
		return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
	}

	/** For REMINDER_URI/<id>, puts the id before the caller's arguments. */
	private static String[] selectionArgs(Uri uri, String[] selectionArgs) {
		if (match(uri) == REMINDERS) {
			return selectionArgs;
		}
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		// The id takes slot 0 to match the leading "_id=?" from selection. For id 7 and args
		// {"1"}, the result is {"7", "1"}. Null args give just {"7"}.
		String[] args = new String[n + 1];
		args[0] = uri.getLastPathSegment();
		if (n > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, n);
		}
		return args;
	}

	private static int match(Uri uri) {
		int code = matcher.match(uri);
		if (code == UriMatcher.NO_MATCH) {
			// query, delete, update and getType all go through match, so they reject any URI
			// outside the two patterns.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return code;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return helper.getReadableDatabase().query(TABLE, projection, selection(uri, selection),
				selectionArgs(uri, selectionArgs), null, null,
				TextUtils.isEmpty(sortOrder) ? "_id" : sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		// A table URI gets the dir type and a row URI gets the item type.
		return match(uri) == REMINDERS ? "vnd.android.cursor.dir/reminder"
				: "vnd.android.cursor.item/reminder";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The uri is not matched, so a row URI still inserts a new row. SQLiteDatabase.insert
		// returns -1 on failure, and the returned URI then ends in -1.
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		return ContentUris.withAppendedId(REMINDER_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(TABLE, selection(uri, selection),
				selectionArgs(uri, selectionArgs));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(TABLE, values, selection(uri, selection),
				selectionArgs(uri, selectionArgs));
	}
}
