package org.ralvoto.reminder.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.ralvoto.reminder.ReminderActivity;
import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminder.util.ReminderItem;
import org.ralvoto.reminder.util.ReminderManager;
import org.ralvoto.reminder.widget.AddStateContentItem;
import org.ralvoto.reminder.widget.EditOnceEditText;

/**
 * Shows at most one row, the last one matching the query set by setQuery.
 */
public final class AddStateListAdapter extends BaseAdapter {
	
	public AddStateListAdapter(Context context1)
	{
		inputShown = false;
		context = context1;
		items = new ArrayList();
		resolver = context.getContentResolver();
		projection = ReminderProvider.REMINDER_COLUMNS;
	}

	/**
	 * Acts only while input is shown: hides the ad, then opens the keyboard after 300 ms on a
	 * Timer thread.
	 */
	private void scheduleInput()
	{
		if (inputShown)
		{
			((ReminderActivity)context).hideAd();
			ReminderCursorAdapter.INPUT_TIMER.schedule(new ShowInputTask(this), 300L);
		}
	}

	public final void addItem(String s)
	{
		// Empty titles are ignored; null passes this check because "".equals(null) is false.
		if(!"".equals(s))
		{
			ReminderItem reminderitem = new ReminderItem();
			reminderitem.create(s,0L,context);
			scheduleInput();
		}
	}

	public final void addItemAtTime(String s, Calendar calendar)
	{
		if(!"".equals(s))
		{
			System.out.println("addReminderItemWithTime  ....... ...... ");
			ReminderItem reminderitem = new ReminderItem();
			// Calendar.MONTH is zero-based.
			reminderitem.setYear(calendar.get(Calendar.YEAR));
			reminderitem.setMonth(calendar.get(Calendar.MONTH));
			reminderitem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
			reminderitem.setHour(calendar.get(Calendar.HOUR_OF_DAY));
			reminderitem.setMinute(calendar.get(Calendar.MINUTE));
			reminderitem.setIsReminder(Long.valueOf(1L));
			reminderitem.create(s,calendar.getTimeInMillis(), context);
			ReminderManager.updateNextAlarm(context);
			scheduleInput();
		}
	}

	@Override
	public final int getCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int i)
	{
		// Rows are not exposed through getItem, which always returns null.
		return null;
	}

	@Override
	public final long getItemId(int i)
	{
		return i;
	}

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        AddStateContentItem addstatecontentitem;
        if (view == null || !(view instanceof AddStateContentItem))
            addstatecontentitem = new AddStateContentItem(context);
        else
            addstatecontentitem = (AddStateContentItem)view;
        // position indexes items directly, so reloadItems must have filled it.
        addstatecontentitem.setTitle(((ItemHolder)items.get(position)).title);
        addstatecontentitem.setCheckBoxVisibility(View.VISIBLE);
        addstatecontentitem.setImageArrowVisibility(View.VISIBLE);
        return addstatecontentitem;
    }

    /**
     * Takes effect only on the next reloadItems.
     */
    public final void setQuery(String selection, String[] selectionArgs)
    {
    	this.selection = selection;
    	this.selectionArgs = selectionArgs;
    	return;
    }

    public final void showInput()
    {
      inputShown = true;
      scheduleInput();
    }

    public final void hideInput()
    {
      inputShown = false;
    }

    public final void reloadItems()
    {
        items.clear();
        cursor = resolver.query(ReminderProvider.REMINDER_URI, projection, selection, selectionArgs, null);
        // Keeps only the last row of the result; an empty result leaves the list empty.
        if(cursor.moveToLast())
        {
            ItemHolder itemholder = new ItemHolder(this);
            itemholder.title = cursor.getString(1);
            items.add(itemholder);
        }
        cursor.close();
        cursor = null;
        notifyDataSetChanged();
    }

    EditOnceEditText editText;
	private ArrayList items;
	private ContentResolver resolver;
	private String selection;
	private String selectionArgs[];
	private boolean inputShown;
	Context context;
	private String projection[];
	private Cursor cursor;
}
