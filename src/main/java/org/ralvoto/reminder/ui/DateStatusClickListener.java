package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;

/**
 * 
 * <p>
 * <strong>ClassName</strong>: {@link DateStatusClickListener}
 * </p>
 * <p>Intercept date view click message, and
 * transfer screen to date view page </P>
 */
final class DateStatusClickListener implements View.OnClickListener {
	DateStatusClickListener(final ListModeStatePage page) {
		this.page = page;
	}

	@Override
	public final void onClick(final View view) {
		// Ignores the page and the view; any click opens the date view through the shared
		// navigator.
		EventDispatcher.instance.switchState(ViewStatus.DATE_STATUS, null);
	}

	/** The state page. **/
	private final ListModeStatePage page;

}
