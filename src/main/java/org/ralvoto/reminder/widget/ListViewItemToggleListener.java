/*
 * Flips the item's deleteShown flag on each click and updates the control icon and delete button
 * to match.
 */
package org.ralvoto.reminder.widget;

import android.view.View;

import org.ralvoto.reminderpro.R;

final class ListViewItemToggleListener implements View.OnClickListener
{
	final ListViewItem item;
	
	ListViewItemToggleListener(ListViewItem item)
	{
	    this.item = item;
	}
	
	@Override
	public final void onClick(View view)
	{
	    // In this code, a true flag pairs with the landscape icon and a hidden button, and false
	    // pairs with the portrait icon and a visible button.
	    if (this.item.deleteShown)
	    {
	        this.item.deleteShown = false;
	        this.item.deleteControl
	          .setBackgroundResource(R.drawable.ic_edit_portrait);
	        this.item.deleteButton.setVisibility(View.VISIBLE);
	        return;
	    }
	    this.item.deleteShown = true;
	    this.item.deleteControl
	    .setBackgroundResource(R.drawable.ic_edit_landscape);
	    this.item.deleteButton.setVisibility(View.GONE);
	}
}
