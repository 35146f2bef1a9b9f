package org.ralvoto.reminder.ui;

import android.graphics.Color;

import org.ralvoto.reminder.widget.ListViewItem;

/**
 * 
 * <p>
 * <strong>ClassName</strong> : {@link DeleteFinishListener}
 * </p>
 * <p>
 * Leaves edit mode and disables the edit button once everything was deleted.
 * </p>
 */
final class DeleteFinishListener implements ListViewItem.OnDeletedAllFinishLintsener {

	DeleteFinishListener(final ListViewStatePage page) {
		this.statePage = page;
	}

	@Override
	public final void completedDelete() {
		// Once everything is deleted, edit mode ends and the edit button is greyed out, the same
		// state onEnter sets when no done items exist.
		this.statePage.exitEditMode();
		this.statePage.rightButton.setEnabled(false);
		this.statePage.rightButton.setTextColor(Color.GRAY);
	}

	/** The state page. **/
	private final ListViewStatePage statePage;
}
