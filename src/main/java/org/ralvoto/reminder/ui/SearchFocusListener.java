package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;

/**
 * 
 * <p>
 * <strong>ClassName</strong> : {@link SearchFocusListener}
 * </p>
 * <p>
 * Implement search edit focus change listen, when set the view focus,
 * navigate to search view page
 * </p>
 * <p>
 * <strong>NOTES</strong> : Only when have focus then to search page
 * </p>
 */
final class SearchFocusListener implements View.OnFocusChangeListener {

	/** Initialize list state page. **/
	SearchFocusListener(final ListViewStatePage page) {
		this.statePage = page;
	}

	@Override
	public final void onFocusChange(final View view, final boolean hasFocus) {

		// Losing focus is ignored. Gaining focus opens the search page, since the field itself
		// takes no typing.
		if (hasFocus) {
			EventDispatcher.instance.switchState(ViewStatus.SEARCH_STATUS, null);
		}
	}

	/** The state page. **/
	private final ListViewStatePage statePage;
}
