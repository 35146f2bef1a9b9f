/*
 * Keeps the search field's icons and results in step with its text. After every edit it shows the
 * clear icon on the right only when text is present, then requeries the owner's adapter.
 */
package org.ralvoto.reminder.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher{
    final SearchPage owner;

    SearchTextWatcher(SearchPage searchPage) {
        this.owner = searchPage;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null or zero length as empty, which leaves only the left search
        // icon.
        if (TextUtils.isEmpty(s))
            this.owner.searchEdit.setCompoundDrawablesWithIntrinsicBounds(this.owner.searchIcon, null, null, null);
        else {
            this.owner.searchEdit.setCompoundDrawablesWithIntrinsicBounds(this.owner.searchIcon, null, this.owner.clearIcon, null);
        }
        // Runs on every change, including clears from onPause and from SearchTouchListener.
        this.owner.searchAdapter.requery();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {

    }

}
