package org.ralvoto.reminder.adapter;

/**
 * Holds the title of the one row AddStateListAdapter shows.
 */
final class ItemHolder
{
    final AddStateListAdapter adapter;
    public String title;

    ItemHolder(AddStateListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

}
