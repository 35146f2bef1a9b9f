package org.ralvoto.reminder.adapter;

/**
 * Holds the title of the one row ReminderListAdapter shows.
 */
final class ItemHolder
{
    final ReminderListAdapter adapter;
    public String title;

    ItemHolder(ReminderListAdapter reminderlistadapter1)
    {
        super();
        adapter = reminderlistadapter1;
    }

}
