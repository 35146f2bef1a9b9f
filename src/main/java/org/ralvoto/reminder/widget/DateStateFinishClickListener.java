/*
 * Sends a click to the page's finishItemClickListener through gotoFinishPage. With no listener
 * set, the click is ignored.
 */
package org.ralvoto.reminder.widget;

import android.view.View;

final class DateStateFinishClickListener implements View.OnClickListener
{
	final DateStateContentViewPage page;
	
	DateStateFinishClickListener(DateStateContentViewPage page)
	{
	    this.page = page;
	}
	
	@Override
	public final void onClick(View view)
	{
	    if (this.page.finishItemClickListener != null)
	    {
	        this.page.finishItemClickListener.gotoFinishPage();
	    }
	}
}
