/*
 * On each callback, runs access$000 on the page and then hides its finish item, in that order.
 */
package org.ralvoto.reminder.widget;

final class ListStateFinishListener implements OnFinishItemListener
{
	final ListStateContentViewPage page;
	
	ListStateFinishListener(ListStateContentViewPage page)
	{
	    this.page = page;
	}
	
	@Override
	public final void showFinishItem()
	{
	    ListStateContentViewPage.access$000(this.page);
	    this.page.hideFinishItem();
	}
}
