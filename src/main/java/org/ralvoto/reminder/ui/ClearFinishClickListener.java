package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;

/**
 * 
 * <p>
 * <strong>ClassName</strong>: {@link ClearFinishClickListener}
 * </p>
 * <p>Leaves edit mode, clears the finished items of the current page
 * and reloads its adapter.</p>
 */
final class ClearFinishClickListener implements View.OnClickListener {
	ClearFinishClickListener(final ListModeStatePage page) {
		this.page = page;
	}

	@Override
	public final void onClick(final View view) {
		this.page.showTitleButtons();
		// Clears finished items, then reloads so the list shows the result, then hides the finish
		// row.
		this.page.currentPage.getAdapter().clearFinished();
		this.page.currentPage.getAdapter().reload();
		this.page.currentPage.hideFinishItem();
		EventDispatcher.instance.dismissKeyboard();
	}

	/** The state page. **/
	private final ListModeStatePage page;
}
