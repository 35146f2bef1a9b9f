/*
 * Forwards a click to the page's finishItemClickListener through gotoFinishPage, and does nothing
 * when no listener is set.
 */
package org.ralvoto.reminder.widget;

import android.view.View;

final class ListStateFinishClickListener implements View.OnClickListener
{
	final ListStateContentViewPage page;
	
	ListStateFinishClickListener(ListStateContentViewPage page)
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
