/*
 * Adapter that lists reminders of one state, DOING or DONE, grouped under date headers. reload
 * queries ReminderProvider for that state, sorted by reminder_me descending. It builds items, a
 * header map keyed by list position, a row count per date, and positionMap from list positions to
 * item indexes. getView uses these maps to tell a header from a row. The pending list also gets a
 * blank input row, and addReminder saves the title held in pendingTitle.
 */
package org.ralvoto.reminder.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.ralvoto.reminder.ItemState;
import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminder.util.DateFormatUtil;
import org.ralvoto.reminder.util.ReminderItem;
import org.ralvoto.reminder.widget.DateListItem;
import org.ralvoto.reminder.widget.EditOnceEditText;
import org.ralvoto.reminderpro.R;

public final class DateDividedListAdapter extends ReminderCursorAdapter
{
	
	/**
	 * done chooses DONE or DOING. The constructor ends with reload, so the lists are filled when
	 * it returns.
	 */
	public DateDividedListAdapter(Context context, boolean done)
	{
		super(context);
		this.done = false;
		checkedListener = new CheckedListener(this);
		activity = (Activity)context;
		int state;
		if(done)
		{
			state = ItemState.DONE.ordinal();
		}else{
			state = ItemState.DOING.ordinal();
		}
		// Compares state as a quoted ordinal, e.g. DONE gives state = '1'.
		stateSelection = new StringBuilder().append("state = '").append(state).append("'").toString();
		this.done = done;
		dateHeaders = new HashMap();
		positionMap = new HashMap();
		dateCounts = new HashMap();
		items = new ArrayList();
		resolver = activity.getContentResolver();
		projection = ReminderProvider.REMINDER_COLUMNS;
		reload();
	}

	private int mapPosition(int position)
	{
		// Only positions of item rows have an entry. A header position yields null and unboxing
		// throws, so callers must check dateHeaders first.
		return ((Integer)positionMap.get(Integer.valueOf(position))).intValue();
	}

	/**
	 * Selects the item with the given id and clears all others. It returns the index in items, not
	 * the list position, or -1 if no id matches.
	 */
	@Override
	public final int selectItem(long id)
	{
		int size = items.size();
		int position = -1;
		int i = 0;
		while(i < size)
		{
			ListItem item = (ListItem)items.get(i);
			boolean matches;
			if(item.id == id)
				matches = true;
			else
				matches = false;
			item.selected = matches;
			if(item.id == id)
			{
				item.selected = true;
				position = i;
			} else
			{
				item.selected = false;
			}
			i++;
		}
		notifyDataSetChanged();
		return position;
	}


	private HashMap dateHeaders;
	private HashMap positionMap;
	private HashMap dateCounts;
	private String projection[];
	private String selectionArgs[];
	private Cursor cursor;
	private EditOnceEditText editText;
	private CheckBox checkBox;
	ArrayList items;
	private ContentResolver resolver;
	private final Activity activity;
	private boolean done;
	/**
	 * addReminder saves only when this is non-empty, and clears it afterwards.
	 */
	private String pendingTitle = "";
	private final String stateSelection;
	private final android.widget.CompoundButton.OnCheckedChangeListener checkedListener;





	@Override
	public final void addReminder()
	{
		if(!"".equals(pendingTitle))
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			ReminderItem reminder = new ReminderItem();
			reminder.setYear(calendar.get(Calendar.YEAR));
			reminder.setMonth(calendar.get(Calendar.MONTH));
			reminder.setDay(calendar.get(Calendar.DAY_OF_MONTH));
			reminder.setHour(calendar.get(Calendar.HOUR_OF_DAY));
			reminder.setMinute(calendar.get(Calendar.MINUTE));
			reminder.create(pendingTitle,0L,activity);
			// After saving, the input row is emptied and locked and its checkbox shown, so
			// editText and checkBox must be set by then.
			editText.setText("");
			editText.lockEdit();
			checkBox.setVisibility(View.VISIBLE);
			pendingTitle = "";
		} else
		{
			System.out.println("null ..................................  ");
			return;
		}
	}

	@Override
	public final int getCount()
	{
		// For example, dates A, A, B in the pending list give 4 items, counting the blank row,
		// plus 2 headers: 6 rows.
		return items != null ? items.size() + dateHeaders.size() : 0;
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		if(dateHeaders.containsKey(Integer.valueOf(position))){	
			// Header views are inflated fresh each time and are never recycled from view.
			view = View.inflate(activity, R.layout.liststate_datedivide_item, null);
			String date;
			TextView dateView;
			date = (String)dateHeaders.get(Integer.valueOf(position));
			dateView = (TextView)view.findViewById(R.id.tv_date);
			dateView.setText(date);
			((TextView)view.findViewById(R.id.tv_count)).setText(String.valueOf(dateCounts.get(date)));
			dateView.setFocusable(false);
			dateView.setClickable(false);
			return view;
			
		}
		ListItem item;//得到ListItem
		DateListItem itemView;
		// A recycled header view is not a DateListItem, so a new item view is built and given the
		// shared listener.
		if(view != null && (view instanceof DateListItem))
		{
			itemView = (DateListItem)view;
		}else
		{
			itemView = new DateListItem(activity);
			itemView.setOnCheckedChangeListener(checkedListener);
			view = itemView;
		}
		item = (ListItem)items.get(mapPosition(position));
		// An empty title marks the blank input row.
		if(item.title.equals(""))
		{
			itemView.setTitle("");
			itemView.setCheckBoxVisibility(View.INVISIBLE);
			itemView.setImageArrowVisibility(View.INVISIBLE);
			itemView.unLockEdit();			
		}else
		{
			System.out.println();
			itemView.setCheckBoxVisibility(View.VISIBLE);
			itemView.setImageArrowVisibility(View.VISIBLE);
			// Stores the items index, which CheckedListener later uses to update the state.
			itemView.setPosition(mapPosition(position));
			itemView.setIsReminder(item.reminder);
			itemView.setList(item.list);
			itemView.setID(item.id);
			itemView.setTitle(item.title);
			itemView.setState(item.state);
			System.out.println((new StringBuilder()).append("dateDivideListAdapter list ").append(item.list).
			append("id :").append(item.id).append(" title ").append(item.title).
			append(" state ").append(item.state).append(" reminder ").append(item.reminder).toString());
			itemView.lockEdit();
			
		}
		// selected is set by selectItem, and each rebind resets the highlight to match it.
		if(item.selected)
			itemView.flag();
		else
			itemView.clear();
		return view;
	}

	@Override
	public final void reload()
	{
		items.clear();
		cursor = resolver.query(ReminderProvider.REMINDER_URI, projection, stateSelection, selectionArgs, "reminder_me DESC");
		dateHeaders.clear();
		positionMap.clear();
		dateCounts.clear();
		String previousDate = null;
		int headerCount=0;//已插入的日期标题数
		int dateCount=0;
		
		// On an empty cursor isAfterLast is already true, so the loop is skipped and only the
		// blank row may be added.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int pos = cursor.getPosition();
			long time = cursor.getLong(3);
			String date;
			// CN locales use DateFormatUtil.formatDateWithWeekday; all others use yyyy-MM-dd.
			if(activity.getResources().getConfiguration().locale.getCountry().equals("CN")){
				date = DateFormatUtil.formatDateWithWeekday(time);
			}else{
				date = DateFormatUtil.formatDateWithPattern(time, "yyyy-MM-dd");
			}

			// First row of a new date puts a header at pos + headerCount: dates A, A, B give headers
			// at 0 and 3 and items at 1, 2, 4, which map to 0, 1, 2.
			if(!dateHeaders.containsValue(date)){
				dateHeaders.put(pos+headerCount, date);
				headerCount++;
				// When a new date starts, dateCount holds the row count of previousDate.
				if(null != previousDate && 0 != dateCount){
					dateCounts.put(previousDate, dateCount);
				}
				dateCount=0;//新时间
			}else{
				// A date already in dateHeaders gets no new header, and the row is counted under
				// previousDate, the date of the latest header.
				date = previousDate;
			}
			previousDate = date;//记录日期
			positionMap.put(pos+headerCount, pos);//ListItem中的元素下标
			dateCount++;//同一时间加1
			ListItem item =  new ListItem(this);
			item.id = cursor.getLong(0);
			item.title = cursor.getString(1);
			// Column 10 holds the ItemState ordinal, which must be 0 or 1 or the values() lookup
			// throws.
			item.state = ItemState.values()[cursor.getInt(10)];
			item.reminder = cursor.getInt(4);
			item.list = cursor.getString(9);
			items.add(item);
			cursor.moveToNext();
		}
		if(null != previousDate && 0 != dateCount){
			dateCounts.put(previousDate, dateCount);
		}
		
		// Only the pending list gets a trailing blank row, used as the input line, at the last
		// position after all items and headers.
		if(!done){
			// Reads items.size() before the add, so the blank row maps to the index it is about to
			// take.
			positionMap.put(items.size() + headerCount, items.size());
			ListItem listItem = new ListItem(this);
			listItem.title = "";
			listItem.id = -1;
			items.add(listItem);
		}
		
		cursor.close();
		cursor = null;
		notifyDataSetChanged();
	}
}
