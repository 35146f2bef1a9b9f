/*
 * Builds the calendar page: a title bar with an ok button, a date title and a today button, above
 * a content layout that holds a search field and a list backed by CalendarAdapter. The ok button
 * and the back key both send the dispatcher to the date page. Focusing the search field sends it
 * to the search page. The list is put at position 12 at construction, on every entry and on each
 * press of today. Only the title bar animates: it fades when the neighbouring page is anything
 * other than the calendar page itself.
 */
package org.ralvoto.reminder.ui;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ralvoto.reminder.adapter.CalendarAdapter;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.Page;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminderpro.R;

public final class CalendarStatePage implements Page {
	private final Context context;
 
	/**
	 * Shared by the exit and enter callbacks below. Each runs for 200 ms, and with fill-after off
	 * the title bar's alpha is not held at the end value once an animation finishes.
	 */
	private final AlphaAnimation fadeOutAnimation;
	private final AlphaAnimation fadeInAnimation;

	private final TitleBar titleBar;
	private final Button leftButton;
	private final Button rightButton;
	private final TextView centerText;

	private RelativeLayout contentView;

	private EditText searchEdit;

	/**
	 * Package-private and read by ResetSelectionClickListener and onEnter. The adapter assigned in
	 * the constructor is stored in the field declared after handlesBack.
	 */
	ListView listView;

	public CalendarStatePage(Context context) {// 日历UI界面
		this.context = context;

		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(200);
		fadeOutAnimation.setFillAfter(false);
		fadeOutAnimation.setInterpolator(new DecelerateInterpolator());

		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(200);
		fadeInAnimation.setFillAfter(false);
		fadeInAnimation.setInterpolator(new AccelerateInterpolator());

		// title bar
		titleBar = new TitleBar(context);// 以下代码为title栏UI布局 包括返回date界面按钮，title显示以及跳转到当前界面按钮

		leftButton = (Button) LayoutInflater.from(context).inflate(
				R.layout.calenderstate_titlebar_left, null);
		titleBar.addLeft(leftButton);

		rightButton = (Button) LayoutInflater.from(context).inflate(
				R.layout.calenderstate_titlebar_right, null);
		titleBar.addRight(rightButton);

		centerText = (TextView) LayoutInflater.from(context).inflate(
				R.layout.calenderstate_titlebar_center, null);
		titleBar.addCenter(centerText);

		// The left button is labelled ok but, through ToDateClickListener, it returns to the date
		// page in the same way as the back key.
		leftButton.setText(R.string.ok);
		leftButton.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_text_black));

		rightButton.setText(R.string.today);
		rightButton.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_text_white));

		centerText.setText(R.string.date);
		centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
				R.dimen.state_titlebar_center_text));
		centerText.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_center_text));

		leftButton.setOnClickListener(new ToDateClickListener());
		rightButton.setOnClickListener(new ResetSelectionClickListener());

		contentView = (RelativeLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.calenderstate_content, null);// 日历部分代码

		searchEdit = (EditText) contentView
				.findViewById(R.id.listviewstate_content_search_edit);
		// Puts the search icon at the left edge. The null arguments leave the top, right and
		// bottom sides without a drawable.
		searchEdit.setCompoundDrawablesWithIntrinsicBounds(
				this.context.getResources().getDrawable(R.drawable.search),
				null, null, null);
		// TYPE_NULL keeps the soft keyboard from typing into this field, so it acts only as a
		// focus target that opens the search page.
		searchEdit.setInputType(InputType.TYPE_NULL);
		searchEdit.setOnFocusChangeListener(new SearchEditFocusListener());

		listView = (ListView) contentView.findViewById(R.id.lv_calendar);
		listView.setDivider(null);// 去除listview自带的分割线

		adapter = new CalendarAdapter(this.context);// calendar适配器
		listView.setAdapter(adapter);
		// Starts the list at position 12. onEnter and the today button jump to the same
		// position, so all three must change together.
		listView.setSelection(12);
	}

	@Override
	public View getSubView() {
		return titleBar.root;
	}

	@Override
	public View getMainView() {
		return contentView;
	}

	@Override
	public void onEnter(ViewStatus lastPage) {

		listView.setSelection(12);
	}

	@Override
	public void onSubViewEntered() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onEntered(ViewStatus nextPage) {
	}

	@Override
	public Animation getExitSubAnimation(ViewStatus theNextPage) {
		// A null next page gets no animation, and neither does leaving for the calendar page
		// itself. Any other next page fades the title bar out.
		if (theNextPage == null)
			return null;

		switch (theNextPage) {
		case CALENDER_STATUS:
			return null;
		default:
			return fadeOutAnimation;
		}
	}

	@Override
	public Animation getExitMainAnimation(ViewStatus theNextPage) {
		if (theNextPage == null)
			return null;

		// Every non-null next page takes the default branch, so the content view never animates on
		// exit.
		switch (theNextPage) {
		default:
			return null;
		}
	}

	@Override
	public Animation getEnterSubAnimation(ViewStatus theLastPage) {
		if (theLastPage == null)
			return null;

		// Mirror of getExitSubAnimation: the title bar fades in unless the previous page was null
		// or this calendar page.
		switch (theLastPage) {
		case CALENDER_STATUS:
			return null;
		default:
			return fadeInAnimation;
		}
	}

	@Override
	public Animation getEnterMainAnimation(ViewStatus theLastPage) {
		if (theLastPage == null)
			return null;

		switch (theLastPage) {
		default:
			return null;
		}
	}

	@Override
	public void onLeave() {

	}

	@Override
	public boolean handlesBack() {
		// Switches back to the date page itself and returns true to report the back key as
		// consumed.
		EventDispatcher.instance.switchState(ViewStatus.DATE_STATUS, null);
		return true;
	}

	private CalendarAdapter adapter;

	private class ToDateClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			EventDispatcher.instance.switchState(ViewStatus.DATE_STATUS, null);
		}
	}

	private class SearchEditFocusListener implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only gaining focus switches pages. Losing focus does nothing.
			if (hasFocus) {
				EventDispatcher.instance.switchState(ViewStatus.SEARCH_STATUS, null);// 搜索界面
			}
		}

	}

	private class ResetSelectionClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			listView.setSelection(12);
		}
	}

}
