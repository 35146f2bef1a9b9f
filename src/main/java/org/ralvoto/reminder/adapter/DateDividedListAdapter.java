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

/**
 * Reminders of one state with date header rows mixed in; positionMap turns an adapter position
 * into an index in items.
 */
public final class DateDividedListAdapter extends ReminderCursorAdapter
{
	
	public DateDividedListAdapter(Context context1, boolean flag)
	{
		super(context1);
		done = false;
		checkedListener = new CheckedListener(this);
		activity = (Activity)context1;
		int s;
		if(flag)
		{
			s = ItemState.DONE.ordinal();
		}else{
			s = ItemState.DOING.ordinal();
		}
		// The state column is compared as text of the ordinal, e.g. state = '1' for done.
		stateSelection = new StringBuilder().append("state = '").append(s).append("'").toString();
		done = flag;
		dateHeaders = new HashMap();
		positionMap = new HashMap();
		dateCounts = new HashMap();
		items = new ArrayList();
		resolver = activity.getContentResolver();
		projection = ReminderProvider.REMINDER_COLUMNS;
		reload();
	}

	private int mapPosition(int i)
	{
		// Valid only for positions in positionMap; header positions have no entry and throw.
		return ((Integer)positionMap.get(Integer.valueOf(i))).intValue();
	}

	@Override
	public final int selectItem(long id)
	{
		int i = items.size();
		int j = -1;
		int k = 0;
		while(k < i)
		{
			ListItem listitem = (ListItem)items.get(k);
			boolean flag;
			if(listitem.id == id)
				flag = true;
			else
				flag = false;
			listitem.selected = flag;
			if(listitem.id == id)
			{
				listitem.selected = true;
				j = k;
			} else
			{
				listitem.selected = false;
			}
			k++;
		}
		notifyDataSetChanged();
		return j;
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
	private String pendingTitle = "";
	private final String stateSelection;
	private final android.widget.CompoundButton.OnCheckedChangeListener checkedListener;





	@Override
	public final void addReminder()
	{
		// Saves pendingTitle stamped with the current time, then resets the input row; clearing
		// pendingTitle makes a second call do nothing.
		if(!"".equals(pendingTitle))
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			ReminderItem reminderitem = new ReminderItem();
			reminderitem.setYear(calendar.get(Calendar.YEAR));
			reminderitem.setMonth(calendar.get(Calendar.MONTH));
			reminderitem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
			reminderitem.setHour(calendar.get(Calendar.HOUR_OF_DAY));
			reminderitem.setMinute(calendar.get(Calendar.MINUTE));
			reminderitem.create(pendingTitle,0L,activity);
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
		// Adapter positions cover both items and date headers.
		return items != null ? items.size() + dateHeaders.size() : 0;
	}

	@Override
	public final Object getItem(int i)
	{
		return null;
	}

	@Override
	public final long getItemId(int i)
	{
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		// Header rows are inflated fresh each time; dateCounts is keyed by the date text.
		if(dateHeaders.containsKey(Integer.valueOf(i))){	
			view = View.inflate(activity, R.layout.liststate_datedivide_item, null);
			String date;
			TextView datetextview;
			date = (String)dateHeaders.get(Integer.valueOf(i));
			datetextview = (TextView)view.findViewById(R.id.tv_date);
			datetextview.setText(date);
			((TextView)view.findViewById(R.id.tv_count)).setText(String.valueOf(dateCounts.get(date)));
			datetextview.setFocusable(false);
			datetextview.setClickable(false);
			return view;
			
		}
		ListItem listitem;//得到ListItem
		DateListItem datelistitem;
		if(view != null && (view instanceof DateListItem))
		{
			datelistitem = (DateListItem)view;
		}else
		{
			datelistitem = new DateListItem(activity);
			datelistitem.setOnCheckedChangeListener(checkedListener);
			view = datelistitem;
		}
		listitem = (ListItem)items.get(mapPosition(i));
		// An empty title marks the blank input row.
		if(listitem.title.equals(""))
		{
			datelistitem.setTitle("");
			datelistitem.setCheckBoxVisibility(View.INVISIBLE);
			datelistitem.setImageArrowVisibility(View.INVISIBLE);
			datelistitem.unLockEdit();			
		}else
		{
			System.out.println();
			datelistitem.setCheckBoxVisibility(View.VISIBLE);
			datelistitem.setImageArrowVisibility(View.VISIBLE);
			datelistitem.setPosition(mapPosition(i));
			datelistitem.setIsReminder(listitem.reminder);
			datelistitem.setList(listitem.list);
			datelistitem.setID(listitem.id);
			datelistitem.setTitle(listitem.title);
			datelistitem.setState(listitem.state);
			System.out.println((new StringBuilder()).append("dateDivideListAdapter list ").append(listitem.list).
			append("id :").append(listitem.id).append(" title ").append(listitem.title).
			append(" state ").append(listitem.state).append(" reminder ").append(listitem.reminder).toString());
			datelistitem.lockEdit();
			
		}
		if(listitem.selected)
			datelistitem.flag();
		else
			datelistitem.clear();
		return view;
	}

	@Override
	public final void reload()
	{
		items.clear();
		// Sorted by reminder_me DESC so rows with the same date sit together under one header.
		cursor = resolver.query(ReminderProvider.REMINDER_URI, projection, stateSelection, selectionArgs, "reminder_me DESC");
		dateHeaders.clear();
		positionMap.clear();
		dateCounts.clear();
		String s = null;
		int i=0;//已插入的日期标题数
		int m=0;
		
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

			// First row of a new date puts a header at pos + i: dates A, A, B give headers at 0
			// and 3 and items at 1, 2, 4, which map to 0, 1, 2.
			if(!dateHeaders.containsValue(date)){
				dateHeaders.put(pos+i, date);
				i++;
				// When a new date starts, m holds the row count of the previous date s.
				if(null != s && 0 != m){
					dateCounts.put(s, m);
				}
				m=0;//新时间
			}else{
				// A date seen before but not on the previous row joins the preceding group and its
				// count.
				date = s;
			}
			s = date;//记录日期
			positionMap.put(pos+i, pos);//ListItem中的元素下标
			m++;//同一时间加1
			ListItem listitem =  new ListItem(this);
			listitem.id = cursor.getLong(0);
			listitem.title = cursor.getString(1);
			// Column 10 holds the ItemState ordinal; a value outside 0 to 1 throws.
			listitem.state = ItemState.values()[cursor.getInt(10)];
			listitem.reminder = cursor.getInt(4);
			listitem.list = cursor.getString(9);
			items.add(listitem);
			cursor.moveToNext();
		}
		if(null != s && 0 != m){
			dateCounts.put(s, m);
		}
		
		// Only the pending list gets a trailing blank row, used as the input line, at the last
		// position after all items and headers.
		if(!done){
			positionMap.put(items.size() + i, items.size());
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
