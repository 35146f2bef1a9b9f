/*
 * When asked to show the finish item, it logs, runs setShowHead(true) on the page, clears secondFlag and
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
	    this.page.setShowHead(true);
	    this.page.secondFlag = false;
	    this.page.hideFinishItem();
	}
}
