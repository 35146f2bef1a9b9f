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

	EditClickListener(final ListStatePage2 page) {
		this.page = page;
	}

	@Override
	public final void onClick(final View view) {
		// The view is ignored; any click puts the page into edit mode.
		ListStatePage2.openAddForCurrentList(this.page);
	}

	/** The list state view page. **/
	private final ListStatePage2 page;
}
