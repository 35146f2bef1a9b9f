/*
 * Shows the item's delete confirmation dialog and builds its pieces only on first use. It inflates
 * the layout, then creates a Dialog holding that layout at 0.8 window alpha, then a one-second
 * fade-in. Later clicks reuse whatever is still set on the item.
 */
package org.ralvoto.reminder.widget;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import org.ralvoto.reminderpro.R;

final class ListViewItemDeleteListener implements View.OnClickListener
{
	final ListViewItem item;
	
	ListViewItemDeleteListener(ListViewItem item)
	{
	    this.item = item;
	}
	
	@Override
	public final void onClick(View view)
	{
	    ListViewItem.markPendingEdit(this.item);
	    if (this.item.contentLayout == null)
	    {
	        this.item.contentLayout
	          = ((LinearLayout)LayoutInflater.from(this.item.context)
	          .inflate(R.layout.delete_allfinish_reminder, null));
	        // initDialogButtons runs only right after a fresh inflation, so once per layout.
	        ListViewItem.initDialogButtons(this.item);
	    }
	    if (this.item.dialog == null)
	    {
	        this.item.dialog = new Dialog(this.item.context, R.style.dialog);
	        this.item.dialog.setContentView(this.item.contentLayout);
	        Window window = this.item.dialog.getWindow();
	        WindowManager.LayoutParams attributes = window.getAttributes();
	        attributes.alpha = 0.8F;
	        window.setAttributes(attributes);
	    }
	    if (this.item.alphaAnimation == null)
	    {
	        this.item.alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
	        this.item.alphaAnimation.setDuration(1000L);
	    }
	    this.item.dialog.show();
	    // The same animation object restarts on every show, taking the content from transparent to
	    // opaque.
	    this.item.contentLayout.startAnimation(this.item.alphaAnimation);
	}
}
