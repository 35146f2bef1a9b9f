/*
 * On each callback, runs markHeadShown on the page and then hides its finish item, in that order.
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
	    ListStateContentViewPage.markHeadShown(this.page);
	    this.page.hideFinishItem();
	}
}
