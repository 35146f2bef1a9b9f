/*
 * Builds the search screen: the sub view is a title bar with a Cancel button, and the main view is
 * a text field over a result list. Typing triggers SearchTextWatcher, which toggles the clear icon
 * and requeries SearchResultAdapter, and a touch in the icon area goes through SearchTouchListener
 * to clear the text. onEnter records the state passed in, so that Cancel, back and result taps
 * know where to go. onEntered focuses the field, hides the ad and shows the keyboard, and onPause
 * reverses each of those.
 */
package org.ralvoto.reminder.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ralvoto.reminder.ReminderActivity;
import org.ralvoto.reminder.adapter.SearchResultAdapter;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.Page;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.widget.ListViewWithDivider;
import org.ralvoto.reminderpro.R;

/**
 * Search page. It returns to whichever page opened it, as recorded through onEnter.
 */
public final class SearchPage implements Page {
    private Context context;

    private TitleBar titleBar;

    private Button rightButton;

    private TextView titleText;

    private RelativeLayout searchView;

    /**
     * Package-private so that the touch listener and the text watcher can read and clear it.
     */
    EditText searchEdit;

    private ListViewWithDivider resultList;

    /**
     * Target for handlesBack and the Cancel button. It must be set before the page is left.
     */
    ViewStatus status;

    /**
     * Built around searchEdit, and requeried by SearchTextWatcher after each edit.
     */
    SearchResultAdapter searchAdapter;

    /**
     * Shared with SearchTextWatcher and SearchTouchListener, which swap the right-hand drawable.
     * The touch listener reads clearIcon's bounds to find its tap zone.
     */
    Drawable searchIcon;
    Drawable clearIcon;

    public SearchPage(Context context) {
        this.context = context;
        titleBar = new TitleBar(context);
        rightButton = (Button) LayoutInflater.from(context).inflate(
                R.layout.searchstate_titlebar_right, null);
        titleBar.addRight(rightButton);
        titleText = (TextView) LayoutInflater.from(context).inflate(
                R.layout.searchstate_titlebar_center, null);
        titleBar.addCenter(titleText);

        rightButton.setText(R.string.cancel);
        rightButton.setTextColor(context.getResources().getColor(
                R.color.state_titlebar_text_white));

        titleText.setText(R.string.search);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
                R.dimen.state_titlebar_center_text));
        titleText.setTextColor(context.getResources().getColor(
                R.color.state_titlebar_center_text));

        rightButton.setOnClickListener(new SearchCancelClickListener(this));

        searchView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.searchstate_content, null);
        searchEdit = (EditText) searchView.findViewById(R.id.searchstate_content_search_edit);

        resultList = (ListViewWithDivider) searchView.findViewById(R.id.searchstate_content_search_result);
        searchAdapter = new org.ralvoto.reminder.adapter.SearchResultAdapter(context, searchEdit);
        resultList.setAdapter(searchAdapter);
        resultList.setOnItemClickListener(new SearchItemClickListener(this));
        searchIcon = this.context.getResources().getDrawable(R.drawable.search);
        clearIcon = this.context.getResources().getDrawable(R.drawable.clear);
        // The field starts with only the search icon on the left, and the clear icon is added on
        // the right once text exists.
        searchEdit.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
        searchEdit.setOnTouchListener(new SearchTouchListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public View getSubView() {
        return titleBar.root;
    }

    @Override
    public Animation getExitSubAnimation(ViewStatus next) {
        return null;
    }

    @Override
    public Animation getEnterMainAnimation(ViewStatus pre) {
        return null;
    }

    @Override
    public Animation getExitMainAnimation(ViewStatus next) {
        return null;
    }

    @Override
    public View getMainView() {
        return searchView;
    }

    @Override
    public void onPause() {
        // Clearing the text also fires SearchTextWatcher, which resets the icons and requeries, so
        // the next visit starts empty. The cast below requires the context to be a
        // ReminderActivity, or it throws ClassCastException.
        searchEdit.setText("");
        searchEdit.clearFocus();
        toggleKeyboard(false);
        ((ReminderActivity)context).showAd();
    }

    @Override
    public Animation getEnterSubAnimation(ViewStatus pre) {
        return null;
    }

    @Override
    public void onEntered(ViewStatus pre) {
        // Focuses the field before showSoftInput, which acts on the view it is given.
        searchEdit.requestFocus();
        ((ReminderActivity)context).hideAd();
        toggleKeyboard(true);
    }

    @Override
    public void onLeave() {

    }

    @Override
    public void onSubViewEntered() {

    }

    @Override
    public boolean handlesBack() {
        // Uses the state recorded by onEnter. If status were still null here, the dispatcher would
        // receive null.
        EventDispatcher.instance.switchState(status, null);
        return true;
    }

    @Override
    public void onEnter(ViewStatus status) {
        // Stores the state passed in, which handlesBack, the Cancel button and
        // SearchItemClickListener all use as the origin.
        this.status = status;
    }

    private void toggleKeyboard(boolean showState){
        InputMethodManager manager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            if (showState) {
                // SHOW_FORCED raises the keyboard even without a direct tap on the field, and
                // hiding uses the field's window token.
                manager.showSoftInput(this.searchEdit, InputMethodManager.SHOW_FORCED);
            } else {
                manager.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 0);
            }
        }
    }

}
