/*
 * Searches reminder titles for a substring typed into a supplied EditText and shows each match as
 * a SearchResultItem. requery closes the previous cursor, queries with title like %text% sorted by
 * state, and notifies the list. Empty input leaves no cursor and zero rows. getView reads the id,
 * title, list name and year, month and day by column position from the cursor.
 */
package org.ralvoto.reminder.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminder.widget.SearchResultItem;
import org.ralvoto.reminderpro.R;

public final class SearchResultAdapter extends BaseAdapter {

	private Cursor cursor;
	private final Context context;
	private final ContentResolver resolver;
	private final EditText searchInput;
	private final String selection;
	private final String sortOrder;
	private final String[] projection;

	public SearchResultAdapter(Context context, EditText editText) {
		this.context = context;
		this.searchInput = editText;
		resolver = this.context.getContentResolver();
		// This column order fixes the indices getView reads, from 0 for the id to 5 for the day.
		projection = new String[] { "_id", "title", "lists", "year", "month", "day" };
		selection = "title like ?";
		sortOrder = "state";
	}
	// 在查询
	public final void requery() {
		if (cursor != null) {
			cursor.close();
		}
		final Editable text = searchInput.getText();
		String[] cond = null;
		if ((text != null) && !TextUtils.isEmpty(text)) {
			// Typing "milk" searches title like '%milk%'; any % or _ the user types also acts as
			// an SQL LIKE wildcard.
			cond = new String[] { '%' + text.toString() + '%' };
		}
		if (cond != null) {
			cursor = resolver.query(ReminderProvider.REMINDER_URI, projection, selection, cond, sortOrder);
		} else {
			cursor = null;
		}
		notifyDataSetChanged();
	}

	public final int getCount() {
		return cursor != null ? cursor.getCount() : 0;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchResultItem view;
		// With no cursor or a negative position, no view is built and null is returned.
		if ((position >= 0) && (cursor != null) && (position <= cursor.getCount())) {
			if (convertView == null) {
				view = (SearchResultItem) LayoutInflater.from(this.context).inflate(R.layout.search_result_item, null);
				// init runs only on a newly inflated view; recycled views are rebound without it.
				view.init();
			} else {
				view = (SearchResultItem) convertView;
			}
			cursor.moveToPosition(position);
			view.setID(cursor.getLong(0));
			view.setTitle(cursor.getString(1));
			view.setList(cursor.getString(2));
			view.setYear(cursor.getInt(3));
			view.setMonth(cursor.getInt(4));
			view.setDay(cursor.getInt(5));
		} else {
			view = null;
		}
		return view;
	}
}
