package org.ralvoto.reminder.ui;

import org.ralvoto.reminder.widget.DateStateContentViewPage;
import org.ralvoto.reminder.widget.ListStateContentViewPage;

/**
 *  <p>
 * <strong>ClassName</strong>: {@link FinishPageListener}
 * </p>
 * <p>Implement ListStateView's content finish action,
 * At this time notify content finish action to screen to 
 * display the first page of content  </P>
 */
final class FinishPageListener implements
		DateStateContentViewPage.OnFinishItemClickLinstener {
	FinishPageListener(final ListModeStatePage page) {
		this.page = page;
	}

	@Override
	public final void gotoFinishPage() {
		// Indicator, scroll position and currentPage all move to page 0 so they stay in step.
		this.page.updateIndicator(0);
		this.page.scrollLayout.setCurPage(0);

		this.page.currentPage = (ListStateContentViewPage) this.page.scrollLayout
				.getChildAt(0);
		this.page.currentPage.getAdapter().reload();
		this.page.currentPage.hideFinishItem();
	}

	/** The state page. **/
	private final ListModeStatePage page;
}
