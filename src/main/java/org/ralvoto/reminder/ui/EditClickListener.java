package org.ralvoto.reminder.ui;

import android.view.View;

/**
 * 
 * <p>
 * <strong>ClassName</strong>: {@link EditClickListener}
 * </p>
 * <p>
 * Handles the edit button click by entering edit mode.
 * </p>
 */
final class EditClickListener implements View.OnClickListener {

	EditClickListener(final ListModeStatePage page) {
		this.page = page;
	}

	@Override
	public final void onClick(final View view) {
		// The view is ignored; any click puts the page into edit mode.
		ListModeStatePage.openAddForCurrentList(this.page);
	}

	/** The list state view page. **/
	private final ListModeStatePage page;
}
