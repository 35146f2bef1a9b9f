package org.ralvoto.reminder.ui;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.widget.ListStateContentViewPage;
import org.ralvoto.reminder.widget.ScrollLayout;

/**
 * 
 * <p>
 * <strong>ClassName</strong>: {@link PageChangeListener}
 * </p>
 * <p>Implement ListStateView's page changed callback,
 * which is used to notify what page to display </P>
 */
final class PageChangeListener implements ScrollLayout.PageListener {
	PageChangeListener(final ListModeStatePage page) {
		this.page = page;
	}

	@Override
	public final void page(final int curPage) {

		// Edit mode is left first so the new page starts out unedited.
		this.page.showTitleButtons();
		this.page.updateIndicator(curPage);
		// Every child of scrollLayout is cast to ListStateContentViewPage; any other child type
		// throws. currentPage must be set before its adapter is reloaded.
		this.page.currentPage = (ListStateContentViewPage) this.page.scrollLayout
				.getChildAt(curPage);
		this.page.currentPage.getAdapter().reload();
		this.page.currentPage.hideFinishItem();

		EventDispatcher.instance.dismissKeyboard();
		System.out.println("lsetPageListener ......  ");
	}

	/** The state page. **/
	private final ListModeStatePage page;
}
