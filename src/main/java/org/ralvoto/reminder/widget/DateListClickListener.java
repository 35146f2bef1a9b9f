/*
 * Hands every click, with its view, to the page's clickMethod, which does all the work.
 */
package org.ralvoto.reminder.widget;

import android.view.View;

final class DateListClickListener implements View.OnClickListener
{
	final DateListBottomContentViewPage page;
	
	DateListClickListener(DateListBottomContentViewPage page)
	{
	    this.page = page;
	}
	
	@Override
	public final void onClick(View view)
	{
	    this.page.clickMethod(view);
	}
}
