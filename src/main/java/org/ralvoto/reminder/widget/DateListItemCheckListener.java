/*
 * On every check change, runs updateState on the item and prints the new state to standard output.
 * It then passes the button and state to checkedListener when one is set.
 */
package org.ralvoto.reminder.widget;

import android.widget.CompoundButton;

final class DateListItemCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final DateListItem item;
	
	DateListItemCheckListener(DateListItem item)
	{
		this.item = item;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button,boolean isChecked)
	{
		this.item.updateState();
		System.out.println("isChecked  " + isChecked);
		if (this.item.checkedListener != null)
			this.item.checkedListener.onCheckedChanged(button, isChecked);
	}
}
