/*
 * Checkbox listener shared by every DateListItem row: it expects the button's tag to be that row,
 * and copies the row's state into the ListItem at the row's position in the adapter's items.
 */
package org.ralvoto.reminder.adapter;

import android.widget.CompoundButton;

import org.ralvoto.reminder.widget.DateListItem;

final class CheckedListener
implements android.widget.CompoundButton.OnCheckedChangeListener
{

@Override
public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
{
    DateListItem item = (DateListItem)buttonView.getTag();
    //更新完成事项状态
    ((ListItem)adapter.items.get(item.getPosition())).state = item.getState();
    return;
}

final DateDividedListAdapter adapter; //所属的适配器


CheckedListener(DateDividedListAdapter adapter)
{
    super();
    this.adapter = adapter;
}
}
