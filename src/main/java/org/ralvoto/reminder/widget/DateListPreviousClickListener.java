/*
 * On click, sets pageShowPending on the page, has mOnShowPreviousListener show pageShowPending, then
 * resets all text view backgrounds. That listener must already be set.
 */
package org.ralvoto.reminder.widget;

import android.view.View;

final class DateListPreviousClickListener implements View.OnClickListener
{
	final DateListBottomContentViewPage page;
	
	DateListPreviousClickListener(DateListBottomContentViewPage page)
	{
	    this.page = page;
	}
	
	@Override
	public final void onClick(View view)
	{
	    this.page.pageShowPending = true;
	    this.page.mOnShowPreviousListener.showPrevious(this.page.pageShowPending);
	    this.page.setAllTextViewBackground();
	}
}
