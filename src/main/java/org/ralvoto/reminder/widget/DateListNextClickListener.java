/*
 * Does the same steps as the previous-page click, toward mOnShowNextListener, but only while
 * pageOffset is below the last index of dateList.
 */
package org.ralvoto.reminder.widget;

import android.view.View;

final class DateListNextClickListener implements View.OnClickListener
{
	final DateListBottomContentViewPage page;
	
	DateListNextClickListener(DateListBottomContentViewPage page)
	{
	    this.page = page;
	}
	
	@Override
	public final void onClick(View view)
	{
	    // With three dates, offsets 0 and 1 move on, and offset 2 does nothing.
	    if (this.page.pageOffset < -1 + this.page.dateList.size())
	    {
	        this.page.pageShowPending = true;
	        this.page.mOnShowNextListener.showNext(this.page.pageShowPending);
	        this.page.setAllTextViewBackground();
	    }
	}
}
