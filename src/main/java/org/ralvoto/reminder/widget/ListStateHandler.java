/*
 * Takes each message's what as a row position and selects it in the page's list view, so what 3
 * selects position 3.
 */
package org.ralvoto.reminder.widget;

import android.os.Handler;
import android.os.Message;

final class ListStateHandler extends Handler
{
	final ListStateContentViewPage page;
	
	ListStateHandler(ListStateContentViewPage page)
	{
	    this.page = page;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
	    super.handleMessage(msg);
	    this.page.listView.setSelection(msg.what);
	}
}
