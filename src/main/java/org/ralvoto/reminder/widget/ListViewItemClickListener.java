/*
 * Click listener tied to a ListViewItem; its onClick leaves the item untouched.
 */
package org.ralvoto.reminder.widget;

import android.view.View;

final class ListViewItemClickListener implements View.OnClickListener
{
	final ListViewItem item;
	
	ListViewItemClickListener(ListViewItem item)
	{
	    this.item = item;
	}
	
	@Override
	public final void onClick(View view)
	{
	}
}
