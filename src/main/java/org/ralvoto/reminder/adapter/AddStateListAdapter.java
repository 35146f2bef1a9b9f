/*
 * List adapter for the add screen: it creates reminders through ReminderItem and shows at most one
 * row, the last one its query returns. reloadItems queries ReminderProvider with the selection
 * stored by setQuery and fills items, and getView reads those holders. showInput and hideInput set
 * a flag. While the flag is set, each add schedules ShowInputTask on the shared timer to raise the
 * keyboard for editText.
 */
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

public final class AddStateListAdapter extends BaseAdapter {
	
	public AddStateListAdapter(Context context)
	{
		inputShown = false;
		this.context = context;
		items = new ArrayList();
		resolver = context.getContentResolver();
		projection = ReminderProvider.REMINDER_COLUMNS;
	}

	/**
	 * Does nothing unless showInput was called. Otherwise it hides the ad, which needs context to
	 * be a ReminderActivity, and raises the keyboard 300 ms later.
	 */
	private void scheduleInput()
	{
		if (inputShown)
		{
			((ReminderActivity)context).hideAd();
			ReminderCursorAdapter.INPUT_TIMER.schedule(new ShowInputTask(this), 300L);
		}
	}

	public final void addItem(String title)
	{
		// An empty title adds nothing and does not raise the keyboard.
		if(!"".equals(title))
		{
			ReminderItem reminder = new ReminderItem();
			// Passes 0L as the time, while addItemAtTime passes the calendar's milliseconds.
			reminder.create(title,0L,context);
			scheduleInput();
		}
	}

	public final void addItemAtTime(String title, Calendar calendar)
	{
		if(!"".equals(title))
		{
			System.out.println("addReminderItemWithTime  ....... ...... ");
			ReminderItem reminder = new ReminderItem();
			// Calendar.MONTH is zero-based.
			reminder.setYear(calendar.get(Calendar.YEAR));
			reminder.setMonth(calendar.get(Calendar.MONTH));
			reminder.setDay(calendar.get(Calendar.DAY_OF_MONTH));
			reminder.setHour(calendar.get(Calendar.HOUR_OF_DAY));
			reminder.setMinute(calendar.get(Calendar.MINUTE));
			reminder.setIsReminder(Long.valueOf(1L));
			reminder.create(title,calendar.getTimeInMillis(), context);
			// Runs only after create has saved the item.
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
        AddStateContentItem item;
        if (view == null || !(view instanceof AddStateContentItem))
            item = new AddStateContentItem(context);
        else
            item = (AddStateContentItem)view;
        // position indexes items directly, so reloadItems must have filled it.
        item.setTitle(((ItemHolder)items.get(position)).title);
        item.setCheckBoxVisibility(View.VISIBLE);
        item.setImageArrowVisibility(View.VISIBLE);
        return item;
    }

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
        // Keeps only the last row, or none if the query is empty, so getCount is 0 or 1.
        if(cursor.moveToLast())
        {
            ItemHolder holder = new ItemHolder(this);
            holder.title = cursor.getString(1);
            items.add(holder);
        }
        // The title is copied into a holder first, so nothing reads the cursor after it is closed.
        cursor.close();
        cursor = null;
        notifyDataSetChanged();
    }

    /**
     * View that ShowInputTask passes to showSoftInput.
     */
    EditOnceEditText editText;
	private ArrayList items;
	private ContentResolver resolver;
	private String selection;
	private String selectionArgs[];
	private boolean inputShown;
	/**
	 * Also read by ShowInputTask to get the input method service.
	 */
	Context context;
	private String projection[];
	private Cursor cursor;
}
