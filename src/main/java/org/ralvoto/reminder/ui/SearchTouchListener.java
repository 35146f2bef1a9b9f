/*
 * Clears the search field when a touch lands inside the clear icon's area at the right edge.
 */
package org.ralvoto.reminder.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener{
    final SearchPage owner;

	SearchTouchListener(SearchPage searchPage) {
		this.owner = searchPage;
	}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        // The zone starts at the view width minus the icon width and the right padding. With width
        // 600, icon 48 and padding 12, touches past x 540 clear the text. Returning false lets the
        // field still handle the touch.
        int start = v.getWidth() - this.owner.clearIcon.getBounds().width() - v.getPaddingRight();

        if ((x > start && !TextUtils.isEmpty(this.owner.searchEdit.getText())))
        {
            this.owner.searchEdit.setText("");
            this.owner.searchEdit.setCompoundDrawablesWithIntrinsicBounds(this.owner.searchIcon, null, null, null);
        }
        return false;
    }
	
}
