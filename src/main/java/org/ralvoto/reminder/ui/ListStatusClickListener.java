package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;

/**
 * 
 * <p>
 * <strong>ClassName</strong> : {@link ListStatusClickListener}
 * </p>
 * <p>
 * Implement List page navigation,
 * </p>
 */
final class ListStatusClickListener implements View.OnClickListener {

	ListStatusClickListener(final ListViewStatePage page) {
		this.statePage = page;
	}

	@Override
	public final void onClick(final View view) {
		// The page is unused; the OK button returns to the list view through the shared navigator.
		EventDispatcher.instance.switchState(ViewStatus.LIST_STATUS, null);
	}

	/** The state page. **/
	private final ListViewStatePage statePage;
}
