/*
 * When asked to show the finish item, it logs, runs access$000 on the page, clears secondFlag and
 * then calls hideFinishItem.
 */
package org.ralvoto.reminder.widget;

final class DateStateFinishListener implements OnFinishItemListener
{
	final DateStateContentViewPage page;
	
	DateStateFinishListener(DateStateContentViewPage page)
	{
	    this.page = page;
	}
	
	@Override
	public final void showFinishItem()
	{
	    System.out.println(" showFinishItem () ");
	    DateStateContentViewPage.access$000(this.page);
	    this.page.secondFlag = false;
	    this.page.hideFinishItem();
	}
}
