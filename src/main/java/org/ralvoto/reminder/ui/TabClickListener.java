package org.ralvoto.reminder.ui;

import android.view.View;

/**
 * 
 * <p>
 * <strong>ClassName</strong>: {@link TabClickListener}
 * </p>
 * <p>Implement ListStateView's tab header click action,
 * </p>
 * <p>
 * <strong>NOTES</strong>: Scrolls to the page whose index is the
 * clicked tab's id.
 * </P>
 */
final class TabClickListener implements View.OnClickListener {
	TabClickListener(final ListModeStatePage page) {
		this.page = page;
	}

	@Override
	public final void onClick(final View view) {
		// Tab view ids double as page indexes, so they must run from 0 to the page count minus
		// one.
		this.page.scrollLayout.snapToScreen(view.getId());
	}

	/** The state page. **/
	private final ListModeStatePage page;
}
