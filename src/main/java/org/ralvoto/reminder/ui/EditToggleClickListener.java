package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.adapter.ListTabAdapter;
import org.ralvoto.reminderpro.R;

/**
 * 
 * <p>
 * <strong>ClassName</strong> : {@link EditToggleClickListener}
 * </p>
 * <p>
 * Implement edit button click listen: toggles the list page's edit mode
 * and switches the button's text between 'Edit' and 'OK'
 * </p>
 */
final class EditToggleClickListener implements View.OnClickListener {

	EditToggleClickListener(final ListViewStatePage page) {
		this.statePage = page;
	}

	@Override
	public final void onClick(final View view) {
		// Leaving edit mode goes through exitEditMode so both button states stay mirrored with
		// this branch.
		if (this.statePage.editing) {
			this.statePage.exitEditMode();
		} else {
			this.statePage.rightButton.setText(R.string.ok);
			this.statePage.rightButton.setTextColor(this.statePage.contentLayout
					.getResources().getColor(R.color.state_titlebar_text_black));
			this.statePage.rightButton
					.setBackgroundResource(R.drawable.light_button_selector);
			// The OK button is hidden while editing; exitEditMode shows it again.
			this.statePage.leftButton.setVisibility(View.INVISIBLE);
			// The byte-argument constructor builds the edit-mode adapter. The deleted-all listener
			// lives on this adapter only.
			this.statePage.adapter = new ListTabAdapter(this.statePage.context, (byte) 0);
			this.statePage.adapter
					.setDeletedAllListener(new DeleteFinishListener(this.statePage));
			this.statePage.resultList.setAdapter(this.statePage.adapter);
			this.statePage.editing = true;
		}
	}

	/** The state page. **/
	private final ListViewStatePage statePage;
}
