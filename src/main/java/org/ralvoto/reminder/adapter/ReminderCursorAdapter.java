/*
 * Loads reminder rows from the reminder content provider into an in-memory list and renders them
 * as DateListItem rows. In grouped mode, rows come sorted by reminder time, newest first, and are
 * interleaved with date header rows. Three maps track this: dateHeaders maps list position to day
 * text, positionMap maps list position to item index, and dateCounts maps day text to row count.
 * In ungrouped mode, it loads every matching row, or only the last one while editing, counts DONE
 * rows into doneCount and appends an empty-title input row. While editing, TitleTextWatcher fills
 * pendingTitle, the add methods consume it, and ShowEditInputTask reopens the keyboard. setQuery
 * and the mode setters only take effect at the next reload.
 */
package org.ralvoto.reminder.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;

import org.ralvoto.reminder.ItemState;
import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminder.util.DateFormatUtil;
import org.ralvoto.reminder.widget.DateListItem;
import org.ralvoto.reminder.widget.EditOnceEditText;
import org.ralvoto.reminderpro.R;

public class ReminderCursorAdapter extends BaseAdapter {

	// listview的容器
	ArrayList items;
	private ContentResolver resolver;
	private Cursor cursor;
	private String[] projection;
	// 重新查询并刷新列表数据
	public void reload() {
		// All derived maps are cleared together so that positions from an earlier load never mix
		// with new ones.
		dateHeaders.clear();
		positionMap.clear();
		dateCounts.clear();
		items.clear();
		// 按时间分组
		if (groupByDate) {
			// Sorting by reminder time, newest first, brings rows of the same day together, so
			// each day text gets one header.
			cursor = resolver.query(ReminderProvider.REMINDER_URI, projection,
					selection, selectionArgs, "reminder_me DESC");
			cursor.moveToFirst();
			String pre = null;
			int count = 0;
			int itemCountToHeader = 0;
			while (!cursor.isAfterLast()) {
				// A row's list position is its cursor position plus the number of headers inserted
				// so far. For days A, A, B: the A header is at 0, the items at 1 and 2, the B
				// header at 3 (cursor position 2 plus 1 header) and the B item at 4 (2 plus 2).
				int pos = cursor.getPosition();
				// 取出时间戳
				long time = cursor.getLong(3);
				// 直接将时间戳，获得一个可读的时间
				String day;
				// Devices with a CN locale get a date with the weekday; others get yyyy-MM-dd. The
				// resulting text is also the dateCounts key.
				if (activity.getResources().getConfiguration().locale
						.getCountry().equals("CN")) {
					day = DateFormatUtil.formatDateWithWeekday(time);
				} else {
					day = DateFormatUtil.formatDateWithPattern(time,
							"yyyy-MM-dd");
				}
				// 如果这个日期还没有分组标题
				if (!dateHeaders.containsValue(day)) {
					// 加进去...
					dateHeaders.put(pos + itemCountToHeader, day);
					// 这里加1了
					// 为啥，因为前面dateHeaders.put
					itemCountToHeader++;
					// A day's count is stored when the next day starts; the count of the final day
					// is stored after the loop.
					if (pre != null && count != 0) {
						dateCounts.put(pre, count);
					}
					pre = day;
					count = 0;
				}
				// 那就加进去呗
				positionMap.put(pos + itemCountToHeader, pos);
				// 项目数量+1
				count++;
				ReminderRow item = new ReminderRow(this);
				item.id = cursor.getLong(0);
				item.title = cursor.getString(1);
				// Column indices follow the order of ReminderProvider.REMINDER_COLUMNS. Column 10
				// holds an ItemState ordinal, and an ordinal outside ItemState.values() throws.
				item.state = ItemState.values()[cursor.getInt(10)];
				item.reminder = cursor.getInt(4);
				item.listName = cursor.getString(9);
				items.add(item);
				cursor.moveToNext();
			}
			if ((pre != null) && count != 0) {
				dateCounts.put(pre, count);
			}
		}
		else {
			cursor = resolver.query(ReminderProvider.REMINDER_URI, projection,
					selection, selectionArgs, null);
			if (editing) {
				// While editing, only the last row the provider returns is loaded, plus the input
				// row added below.
				if (cursor.moveToLast()) {

					ReminderRow item = new ReminderRow(this);
					item.id = cursor.getLong(0);
					item.title = cursor.getString(1);
					item.state = ItemState.values()[cursor.getInt(10)];
					item.reminder = cursor.getInt(4);
					item.listName = cursor.getString(9);
					// 存到items里面
					items.add(item);

				}
			} else {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					ReminderRow item = new ReminderRow(this);
					item.id = cursor.getLong(0);
					item.title = cursor.getString(1);
					item.state = ItemState.values()[cursor.getInt(10)];
					item.reminder = cursor.getInt(4);
					item.listName = cursor.getString(9);
					items.add(item);
					cursor.moveToNext();
				}
			}
			// The item cursor is done with; the count query below takes its place.
			cursor.close();
			// 查询完成项目的数量
			if (filterByState) {
				// With a state filter, the last selection argument is taken to be the state value
				// and is overwritten with DONE, so the same selection counts done rows. This
				// writes into the array passed to setQuery.
				selectionArgs[selectionArgs.length - 1] = String
						.valueOf(ItemState.DONE.ordinal());
				cursor = resolver.query(ReminderProvider.REMINDER_URI,
						new String[] { "count(*)" }, selection, selectionArgs,
						null);
			} else {
				// Without a state filter, every DONE row in the provider is counted.
				String[] stateArgs = new String[] { String
						.valueOf(ItemState.DONE.ordinal()) };
				cursor = resolver.query(ReminderProvider.REMINDER_URI,
						new String[] { "count(*)" }, "state=? ", stateArgs,
						null);
			}
			if (cursor != null && cursor.moveToFirst()) {
				// If the count query yields no row, doneCount keeps its previous value.
				doneCount = cursor.getInt(0);
			}
		}
		// 添加个Item项目
		if (!groupByDate) {
			// Each ungrouped load ends with this sentinel row (empty title, id -1), which getView
			// renders as the input row.
			ReminderRow item = new ReminderRow(this);
			item.title = "";
			item.id = -1;
			items.add(item);
		}
		// Closes whichever cursor is current: the grouped item cursor or the count cursor.
		cursor.close();
		cursor = null;
		
		notifyDataSetChanged();
	}
	/**
	 * Deletes every DONE row from the provider; call reload afterwards.
	 */
	public void clearFinished() {
		String[] stateArgs = new String[] { String
				.valueOf(ItemState.DONE.ordinal()) };
		resolver.delete(ReminderProvider.REMINDER_URI, "state=?", stateArgs);
	}
	public CheckCountListener checkCountListener;
	private String selection;
	private String[] selectionArgs;
	private boolean groupByDate; // true -> done items
	/**
	 * When true, the input row is editable, reload loads only the last row, and adding a reminder
	 * reopens the keyboard.
	 */
	private boolean editing = false;
	private boolean filterByState;
	/**
	 * Only ungrouped reloads update this value.
	 */
	private int doneCount;
	// Position, date
	private HashMap dateHeaders;
	// List position, item position
	private HashMap positionMap;
	// Date, count
	private HashMap dateCounts;
	/**
	 * The input row's edit field from the latest getView in editing mode; ShowEditInputTask
	 * targets it.
	 */
	EditOnceEditText editView;// 输入框
	// One daemon thread runs the delayed keyboard tasks of all lists.
	static final Timer INPUT_TIMER = new Timer(true);
	/**
	 * Holds the text last typed into the input row; the add methods read it and reset it to "". It
	 * starts as null, and a null title does not equal "", so it is passed on to create.
	 */
	String pendingTitle;
	final Activity activity;

	/**
	 * The context must be an Activity. This constructor does not load rows; setQuery and reload
	 * come next.
	 */
	public ReminderCursorAdapter(Context context) {
		activity = (Activity) context;
		init();
	}

	/**
	 * The selection matches state to the DONE ordinal when grouped and to the DOING ordinal
	 * otherwise, and rows are loaded immediately.
	 */
	public ReminderCursorAdapter(Context context, boolean groupByDate) {
		activity = (Activity) context;
		selection = "state = '"
				+ (groupByDate ? ItemState.DONE.ordinal() : ItemState.DOING
						.ordinal()) + "'";
		// 如果是完成项目，就按时间分组，分组列表根据是否为中文进行改变...
		this.groupByDate = groupByDate;
		init();
		reload();
	}

	private void init() {
		dateHeaders = new HashMap();
		positionMap = new HashMap();
		dateCounts = new HashMap();

		items = new ArrayList();

		resolver = activity.getContentResolver();
		projection = ReminderProvider.REMINDER_COLUMNS;
	}

	/**
	 * Marks only rows whose id equals the given id as selected and clears all others. Returns the
	 * index of the last match, or -1 if none matches. The view only shows the flag after it is
	 * redrawn.
	 */
	public int selectItem(long id) {
		final int size = items.size();
		int position = -1;
		for (int i = 0; i < size; i++) {
			ReminderRow item = (ReminderRow) items.get(i);
			item.selected = (item.id == id);
			if (item.id == id) {
				item.selected = true;
				position = i;
			} else {
				item.selected = false;
			}
		}
		return position;
	}

	public final void setQuery(String selection, String[] selectionArgs) {
		this.selection = selection;
		this.selectionArgs = selectionArgs;
	}

	public final void addReminderWithTime(Calendar calendar) {
		// The title is taken and cleared before creating, so the same text is not added twice.
		final String title = pendingTitle;
		pendingTitle = "";
		// 如果有标题就创建一个项目
		if (!"".equals(title)) {
			System.out.println("addReminderItemWithTime  ....... ...... ");
			org.ralvoto.reminder.util.ReminderItem item = new org.ralvoto.reminder.util.ReminderItem();
			item.setYear(calendar.get(Calendar.YEAR));
			item.setMonth(calendar.get(Calendar.MONTH));
			item.setDay(calendar.get(Calendar.DAY_OF_MONTH));
			item.setHour(calendar.get(Calendar.HOUR_OF_DAY));
			item.setMinute(calendar.get(Calendar.MINUTE));
			item.setIsReminder(1l);
			// 调用的实际上是获得了标题 以及 时间戳
			item.create(title, calendar.getTimeInMillis(), activity);
			// 一段时间后弹出软键盘
			showInputLater();
		}
	}

	public final void setCheckCountListener(CheckCountListener checkCountListener) {
		this.checkCountListener = checkCountListener;
	}

	public final void setGroupByDate(boolean groupByDate) {
		this.groupByDate = groupByDate;
	}

	public void addReminder() {
		final String pendingTitle = this.pendingTitle;
		this.pendingTitle = "";
		if (!"".equals(pendingTitle)) {
			org.ralvoto.reminder.util.ReminderItem item = new org.ralvoto.reminder.util.ReminderItem();
			// Same as addReminderWithTime, but with time 0 and no date fields set.
			item.create(pendingTitle, 0, activity);
			showInputLater();
		}
	}
	// 编辑模式下延时弹出软键盘
	private void showInputLater() {
		if (editing) {
			// A 300 ms delay on the shared daemon timer; the task then runs on the timer thread,
			// not the UI thread.
			INPUT_TIMER.schedule(new ShowEditInputTask(this), 300);
		}
	}

	private int mapPosition(int position) {
		// Only valid for item positions in grouped mode; a header position has no entry, and
		// unboxing the missing value throws.
		return ((Integer) positionMap.get(position)).intValue();
	}

	public final void setFilterByState(boolean filterByState) {
		this.filterByState = filterByState;
	}

	public final void startEditing() {
		editing = true;
		// Does not reload; a following reload switches to the last-row load and binds the input
		// row as editable.
		showInputLater();
	}

	public final void stopEditing() {
		editing = false;
	}

	public final boolean isGroupByDate() {
		return groupByDate;
	}

	public final int getDoneCount() {
		return doneCount;
	}

	private final TextWatcher titleWatcher = new TitleTextWatcher(this);

	private final CompoundButton.OnCheckedChangeListener checkListener = new CheckedChangeListener(this);

	public int getCount() {
		// Grouped mode counts items plus headers; for example, 3 items over 2 days give 5 rows.
		return this.items != null ? (groupByDate ? (this.items.size() + this.dateHeaders
				.size()) : this.items.size())
				: 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 如果是日期分组标题
		if (groupByDate) {
			if (this.dateHeaders.containsKey(position)) {
				// Header views are inflated fresh each time and are never recycled by this method.
				RelativeLayout layout = (RelativeLayout) View.inflate(
						activity, R.layout.liststate_datedivide_item, null);
				String key = (String) this.dateHeaders.get(position);
				TextView v = (TextView) layout.findViewById(R.id.tv_date);
				v.setText(key);
				((TextView) layout.findViewById(R.id.tv_count))
						.setText(String.valueOf(this.dateCounts.get(key)));
				v.setFocusable(false);
				v.setClickable(false);
				return layout;
			}
		}

		DateListItem item;
		// A recycled header layout is not a DateListItem, so the instanceof check builds a new row
		// instead.
		if ((convertView != null) && (convertView instanceof DateListItem)) {
			item = (DateListItem) convertView;
		} else {
			item = new DateListItem(this.activity);
			// The shared checked listener is attached only when a row is created; recycled rows
			// keep it.
			item.setOnCheckedChangeListener(checkListener);
		}
		ReminderRow reminderItem;
		if (groupByDate) {
			reminderItem = (ReminderRow) items.get(mapPosition(position));
		} else {
			reminderItem = (ReminderRow) items.get(position);
		}
		// The shared watcher is detached first, so a recycled row stops feeding pendingTitle once
		// it is no longer the input row.
		item.getEdit().removeTextChangedListener(titleWatcher);
		// 最后一个固定的我们总在添加项目显示那个标记
		if (reminderItem.title.equals("")) {
			item.setTitle("");
			// input view
			item.setCheckBoxVisibility(View.INVISIBLE);
			item.setImageArrowVisibility(View.INVISIBLE);

			if (editing) {
				// 在这里控制EditText的可编辑性
				item.unLockEdit();
				item.prepareInput();
				editView = item.getEdit();
				editView.addTextChangedListener(titleWatcher);
			}
			// 还原到查看模式
			else {
				item.lockEdit();
			}
		}
		else {
			item.setCheckBoxVisibility(View.VISIBLE);
			item.setImageArrowVisibility(View.VISIBLE);
			if (groupByDate) {
				// Grouped rows store the item index, which CheckedChangeListener uses to index
				// items.
				item.setPosition(mapPosition(position));
			} else {
				item.setPosition(position);

			}

			item.setIsReminder(reminderItem.reminder);
			item.setID(reminderItem.id);
			item.setTitle(reminderItem.title);
			item.setState(reminderItem.state);
			System.out.println("id :" + reminderItem.id + " title "
					+ reminderItem.title + " state " + reminderItem.state
					+ " reminder " + reminderItem.reminder);
			item.lockEdit();
		}
		if (reminderItem.selected) {
			// selected is set by selectItem and reset on every reload, because reload builds new
			// rows.
			item.flag();
		} else {
			item.clear();
		}
		return item;
	}

}
