package org.ralvoto.reminder.adapter;

/**
 * Holds the title of the one row AddStateListAdapter shows.
 */
final class ItemHolder
{
    final AddStateListAdapter adapter;
    public String title;

    ItemHolder(AddStateListAdapter reminderlistadapter1)
    {
        super();
        adapter = reminderlistadapter1;
    }

}
