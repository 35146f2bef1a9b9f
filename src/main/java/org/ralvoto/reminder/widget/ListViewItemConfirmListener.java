/*
 * Runs deleteFinishedItems on the item, then closes the dialog and drops it with its layout, so the
 * next delete click builds a fresh one.
 */
package org.ralvoto.reminder.widget;

import android.view.View;

final class ListViewItemConfirmListener implements View.OnClickListener
{
	final ListViewItem item;
	
	ListViewItemConfirmListener(ListViewItem item)
	{
	    this.item = item;
	}
	
	@Override
	public final void onClick(View view)
	{
	    ListViewItem.deleteFinishedItems(this.item);
	    this.item.dialog.dismiss();
	    this.item.dialog = null;
	    this.item.contentLayout = null;
	}
}
