/*
 * Closes the dialog but keeps it on the item, so the next delete click shows it again.
 */
package org.ralvoto.reminder.widget;

import android.view.View;

final class ListViewItemDismissListener implements View.OnClickListener
{
	final ListViewItem item;
	
	ListViewItemDismissListener(ListViewItem item)
	{
	    this.item = item;
	}
	
	@Override
	public final void onClick(View view)
	{
	    this.item.dialog.dismiss();
	}
}
