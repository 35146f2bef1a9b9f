/*
 * Plain holder for one reminder row of DateDividedListAdapter, filled in reload and read by
 * getView, CheckedListener and selectItem.
 */
package org.ralvoto.reminder.adapter;

import java.io.Serializable;

import org.ralvoto.reminder.ItemState;

final class ListItem implements Serializable
{
    final DateDividedListAdapter adapter;

    ListItem(DateDividedListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    public ItemState state;
    public String title;
    public long id;
    public int reminder;
    public String list;
    public boolean selected;
}
