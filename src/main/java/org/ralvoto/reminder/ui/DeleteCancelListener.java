/*
 * Closes the owning detail page's delete popup when its cancel button is tapped.
 */
package org.ralvoto.reminder.ui;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {
	
	final ReminderDetailPage page;
	
	DeleteCancelListener(ReminderDetailPage page) {
		this.page = page;
	}

    @Override
    public final void onClick(View v) {
        page.dismissPopup();
    }

}
