package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;

final class SearchCancelClickListener implements View.OnClickListener{

    final SearchPage owner;

    SearchCancelClickListener(SearchPage searchPage) {
        this.owner = searchPage;
    }

    @Override
    public final void onClick(View v) {
        // Returns to the page that opened the search.
        EventDispatcher.instance.switchState(owner.status, null);
    }

}
