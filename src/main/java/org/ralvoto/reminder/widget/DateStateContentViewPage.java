/*
 * Shows one page of reminders in a list: either the reminders still being done on one day
 * (DATE_MODE) or the finished ones grouped by date (LIST_MODE). init inflates the layout and
 * attaches a ReminderCursorAdapter. Callers then set the time and mode, and refresh builds the
 * selection for the current mode, reloads the adapter and calls hideFinishItem. getFinishCount
 * reuses the selection clause and arguments that refresh stores to count done reminders. The
 * adapter reports check changes back through onCheckCount, which refreshes that count. addItem,
 * addItemWithTime, prepareInput and refreshAndScrollEnd each refresh first and then move the list
 * to its last row.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import org.ralvoto.reminder.ItemState;
import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminder.adapter.CheckCountListener;
import org.ralvoto.reminder.adapter.ReminderCursorAdapter;
import org.ralvoto.reminder.util.DateFormatUtil;
import org.ralvoto.reminderpro.R;

public class DateStateContentViewPage extends LinearLayout implements
		CheckCountListener {
	public Context mContext;
	private ContentViewPageMode mode;
	private View.OnClickListener addButtonClickListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private long time;
	private RelativeLayout listHeadLayout;
	private TextView groupNameView;
	private TextView weekdayView;
	private TextView dateView;
	private TextView listsView;
	private ListView listView;
	private ImageView addGroupButton;
	private ReminderCursorAdapter adapter;
	private TextView finishedNumberView;
	private String selectionClause;
	private String[] selectionArgs;
	private String dayLabel;
	boolean firstFlag = true;
	boolean secondFlag = true;
	int counter = 0;
	public DateStateContentViewPage(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Adds a blank reminder through the adapter, reloads so it appears, and scrolls to the last
	 * row, index count - 1.
	 */
	public void addItem() {
		adapter.addReminder();
		refresh();
		hideFinishItem();
		listView.setSelection(adapter.getCount() - 1);
	}

	public void addItemWithTime(Calendar time) {
		adapter.addReminderWithTime(time);
		refresh();
		hideFinishItem();
		listView.setSelection(adapter.getCount() - 1);
	}

	public void finishInput() {
		adapter.stopEditing();
	}

	/**
	 * Scrolls to the position that the adapter returns for the reminder with this id.
	 */
	public void flagByID(long itemId) {
		listView.setSelection(adapter.selectItem(itemId));
	}

	public ReminderCursorAdapter getAdapter() {
		return adapter;
	}

	public View.OnClickListener getAddButtonOnClickListener() {
		return addButtonClickListener;
	}

	public Date getDate() {
		return new Date(time);
	}

	/**
	 * Counts the finished reminders that match the current selection. Returns 0 when the current
	 * query is not a DATE_MODE one or the cursor is null.
	 */
	public int getFinishCount() {
		int finishCnt = 0;
		if (selectionArgs != null) {
			// Overwrites the last argument, the state slot, in place with the DONE ordinal, so the
			// same day is counted for finished items. refresh puts DOING back the next time it
			// runs.
			selectionArgs[(selectionArgs.length - 1)] = String
					.valueOf(ItemState.DONE.ordinal());
			Cursor cursor = mContext.getContentResolver().query(
					ReminderProvider.REMINDER_URI, new String[] { "count(*)" },
					selectionClause, selectionArgs, null);
			if (cursor != null) {
				// count(*) yields a single row; an empty cursor counts as zero.
				finishCnt = cursor.moveToFirst() ? cursor.getInt(0)
						: 0;
				cursor.close();
			}
		}
		return finishCnt;
	}

	public String getLists() {
		return listsView.getText().toString();
	}

	public ContentViewPageMode getMode() {
		return mode;
	}

	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return itemClickListener;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Read only by hideFinishItem, which shows the list header when the adapter is not grouping by
	 * date. Set it before the next refresh for it to take effect.
	 */
	boolean showHead;

	public void setShowHead(boolean isShowHead) {
		showHead = isShowHead;
	}

	public void hideFinishItem() {
		System.out.println("mAdapter.isFinishPage():" + adapter.isGroupByDate()
				+ "  count " + adapter.getDoneCount() + " first " + firstFlag);
		// Grouping by date hides the header holding the finished count and the add button.
		// Otherwise the count is queried again on every call.
		if (adapter.isGroupByDate()) {
			listHeadLayout.setVisibility(View.GONE);
			addGroupButton.setVisibility(View.GONE);
		} else {
			addGroupButton.setVisibility(View.VISIBLE);
			if (showHead) {
				listHeadLayout.setVisibility(View.VISIBLE);
			} else {
				listHeadLayout.setVisibility(View.GONE);
			}
			mFinishCount = getFinishCount();
			System.out.println("mFinishCount " + mFinishCount);
			finishedNumberView.setText(String.valueOf(mFinishCount));
		}
	}

	public void init(Context context) {
		mode = ContentViewPageMode.DATE_MODE;
		mContext = context;
		dayLabel = mContext.getResources().getString(R.string.day);
		LayoutInflater.from(mContext).inflate(R.layout.datestate_content_view,
				this);
		groupNameView = (TextView) findViewById(R.id.tv_group_name);
		// The lists text and the group name share one view, so setLists and the day label written
		// by refresh overwrite each other.
		listsView = groupNameView;
		weekdayView = (TextView) findViewById(R.id.weekday);
		dateView = (TextView) findViewById(R.id.date);
		listView = (ListView) findViewById(R.id.lv_reminder);
		addGroupButton = (ImageView) findViewById(R.id.ibtn_add_group);
		// Tagging the button with this page lets a shared click listener reach the page through
		// getTag.
		addGroupButton.setTag(this);
		listHeadLayout = (RelativeLayout) findViewById(R.id.rl_list_head);
		finishedNumberView = (TextView) findViewById(R.id.tv_finished_number);
		((HideListHeaderListView) listView)
				.setOnShowFinishItemListesner(new DateStateFinishListener(this));
		// The list view in the layout must be a HideListHeaderListView, or the cast above throws
		// ClassCastException. The header layout is made clickable through a
		// DateStateFinishClickListener bound to this page.
		listHeadLayout.setOnClickListener(new DateStateFinishClickListener(this));
		adapter = new ReminderCursorAdapter(mContext);
		listView.setAdapter(adapter);
		// This makes check toggles in rows call onCheckCount. hideFinishItem then sets the initial
		// visibility; selectionArgs is still null at this point, so the count shows 0.
		adapter.setCheckCountListener(this);
		hideFinishItem();
	}

	@Override
	public void onCheckCount(boolean isChecked) {
		// Ignores which way the box changed and queries the whole count again.
		mFinishCount = getFinishCount();
		System.out.println("mFinishCount " + mFinishCount);
		finishedNumberView.setText(String.valueOf(mFinishCount));
	}

	OnFinishItemClickLinstener finishItemClickListener;

	public void prepareInput() {
		refresh();
		adapter.startEditing();
		listView.setSelection(adapter.getCount() - 1);
	}

	public void refresh() {
		switch (mode) {
		case DATE_MODE:
			// A negative time leaves the page unchanged.
			if (time < 0) {
				break;
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date(time));
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so a day in March is queried with month "2".
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// For example, day 5 shows as "5" followed by the day label string.
			groupNameView.setText(day + dayLabel);
			weekdayView.setText(DateFormatUtil.getLongDayOfWeek(calendar));
			// Chinese locales get the year-month format from DateFormatUtil; other locales get the
			// fixed yyyy-MM pattern.
			if (getResources().getConfiguration().locale.getCountry().equals(
					"CN")) {
				dateView.setText(DateFormatUtil
						.formatYearMonth(calendar));
			} else {
				dateView.setText(DateFormatUtil.formatCalendar(calendar,
						"yyyy-MM"));
			}

			// The state argument must stay last, because getFinishCount replaces the final entry.
			String[] selectionArgs = { Integer.toString(year),
					Integer.toString(month), Integer.toString(day),
					Integer.toString(ItemState.DOING.ordinal()) };
			selectionClause = "year = ? and month = ? and day = ? and state = ?";
			this.selectionArgs = selectionArgs;
			adapter.setGroupByDate(false);
			adapter.setQuery(
					"year = ? and month = ? and day = ? and state = ?",
					selectionArgs);
			adapter.setFilterByState(true);
			adapter.reload();
			hideFinishItem();
			break;
		case LIST_MODE:
			// The done state is written into the clause as a quoted literal, so selectionArgs is
			// null and getFinishCount returns 0 in this mode.
			String selection = "state = '" + ItemState.DONE.ordinal() + "'";
			adapter.setGroupByDate(true);
			adapter.setQuery(selection, null);
			adapter.setFilterByState(false);
			adapter.reload();
			hideFinishItem();
			selectionClause = selection;
			this.selectionArgs = null;
		default:
			break;
		}

	}

	public void refreshAndScrollEnd() {
		refresh();
		hideFinishItem();
		listView.setSelection(adapter.getCount() - 1);
	}

	public void setAddButtonOnClickListener(View.OnClickListener listener) {
		addButtonClickListener = listener;
		addGroupButton.setOnClickListener(listener);
	}

	public void setLists(CharSequence text) {
		listsView.setText(text);
	}

	public void setMode(ContentViewPageMode mode) {
		// Passing the same mode returns early, so views are cleared only on a real change. The
		// cleared fields are refilled by refresh or setLists.
		if (mode == this.mode) {
			return;
		}
		this.mode = mode;
		switch (this.mode) {
		case DATE_MODE:
			listsView.setText("");
			break;
		case LIST_MODE:
			groupNameView.setText("");
			weekdayView.setText("");
			dateView.setText("");
			break;
		default:
			break;
		}
	}

	private int mFinishCount = 0;

	public void setOnFinishItemClickLinstener(
			OnFinishItemClickLinstener onFinishItemClickLinstener) {
		this.finishItemClickListener = onFinishItemClickLinstener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
		listView.setOnItemClickListener(listener);
	}

	/**
	 * Only stores the value; nothing is queried until refresh runs.
	 */
	public void setTime(long time) {
		this.time = time;
	}

	public enum ContentViewPageMode {
		LIST_MODE, DATE_MODE;
	}

	/**
	 * 监听事件，点击finish item按钮
	 */
	public abstract interface OnFinishItemClickLinstener {
		public abstract void gotoFinishPage();
	}

}
