/*
 * Runs page actions from messages. What 4 calls showPopup with the View in obj and with arg1, and
 * what 10003 runs dismissDatePopup. Other codes do nothing beyond the base handler, which always runs
 * last.
 */
package org.ralvoto.reminder.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DateListHandler extends Handler
{
	final DateListBottomContentViewPage page;
	
	DateListHandler(DateListBottomContentViewPage page)
	{
	    this.page = page;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
	    switch (msg.what)
	    {
	    case 4:
	      this.page.showPopup((View)msg.obj, msg.arg1);
	      break;
	    case 10003:
	      this.page.dismissDatePopup();
	      break;
	    default:
	      break;
	    }
	    super.handleMessage(msg);
	}
}
