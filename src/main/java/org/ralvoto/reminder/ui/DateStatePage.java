/*
 * Runs the day-by-day reminder page. A CircleListView of day pages is fed by DatePagerAdapter and
 * kept in step with a bottom strip of day tabs, under a title bar with calendar, list and today
 * buttons. Page 0 is the one gotoFinishPage opens, page 1 is today, and page n + 1 is n days
 * ahead. The clickNavigation flag is shared by the paging callbacks: code that moves pages on its
 * own clears it first, so the next onPageChange calls setDefaultPage on the strip, while user
 * moves call setCurPage. onEnter reads the dispatcher's current intent to choose the page for
 * whichever page the user came from.
 */
package org.ralvoto.reminder.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Calendar;

import org.ralvoto.reminder.adapter.DatePagerAdapter;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.Page;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.widget.CircleListView;
import org.ralvoto.reminder.widget.CircleListView.OnPageChangeListener;
import org.ralvoto.reminder.widget.DateListBottomContentViewPage;
import org.ralvoto.reminder.widget.DateListBottomContentViewPage.OnShowNextListener;
import org.ralvoto.reminder.widget.DateListBottomContentViewPage.OnShowPreviousListener;
import org.ralvoto.reminder.widget.DateListBottomContentViewPage.OnShowPageListener;
import org.ralvoto.reminder.widget.DateListItem;
import org.ralvoto.reminder.widget.DateStateContentViewPage;
import org.ralvoto.reminder.widget.DateStateContentViewPage.OnFinishItemClickLinstener;
import org.ralvoto.reminderpro.R;

/**
 * datestate主界面
 */
public final class DateStatePage implements Page {
	private final Context context;

	private final AlphaAnimation fadeOutAnimation;
	private final AlphaAnimation fadeInAnimation;
	/**
	 * These animations move the view by its own height or width. The vertical pair (200 ms out,
	 * 150 ms in) is used with the calendar page, and the horizontal pair (500 ms each) with the
	 * reminder detail page.
	 */
	private final TranslateAnimation slideOutToBottom;
	private final TranslateAnimation slideInFromBottom;
	private final TranslateAnimation slideOutToLeft;
	private final TranslateAnimation slideInFromLeft;

	private final TitleBar titleBar;
	private final Button leftButton;
	private final Button rightButton;
	private final LinearLayout centerLayout;
	private final Button centerLeftButton;
	private final Button centerRightButton;

	private RelativeLayout pageLayout;
	private RelativeLayout bottomLayout;

	/**
	 * Last position reported by onPageChange, starting at 1 (today). It is sent as the page extra
	 * when a reminder is opened, and onEnter from the detail page reselects whatever page extra it
	 * finds.
	 */
	int pageIndex = 1;

	/**
	 * Cleared by resetEditState. While it is true, the today button adds an item instead of
	 * jumping to today, and a user page change leaves edit mode.
	 */
	boolean isEditing = false;
	/**
	 * True while page changes count as user moves. It is set false just before a programmatic jump
	 * and restored to true by the next onPageChange.
	 */
	boolean clickNavigation = true;

	CircleListView pageView;// 流式布局翻页
	DatePagerAdapter adapter;
	DateListBottomContentViewPage bottomContent;// 底部menu布局

	public DateStatePage(Context context) {
		this.context = context;

		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(200);
		fadeOutAnimation.setFillAfter(false);
		fadeOutAnimation.setInterpolator(new DecelerateInterpolator());

		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(200);
		fadeInAnimation.setFillAfter(false);
		fadeInAnimation.setInterpolator(new AccelerateInterpolator());

		slideOutToBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F);
		slideOutToBottom.setDuration(200);
		slideOutToBottom.setInterpolator(new DecelerateInterpolator());

		slideInFromBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		slideInFromBottom.setDuration(150);
		slideInFromBottom.setInterpolator(new AccelerateInterpolator());

		slideOutToLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, -1.0F,
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		slideOutToLeft.setDuration(500);
		slideOutToLeft.setFillAfter(false);
		slideOutToLeft.setInterpolator(new DecelerateInterpolator());

		slideInFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0F,
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		slideInFromLeft.setDuration(500);
		slideInFromLeft.setFillAfter(false);
		slideInFromLeft.setInterpolator(new DecelerateInterpolator());

		// title bar
		titleBar = new TitleBar(context);
		leftButton = (Button) LayoutInflater.from(context).inflate(
				R.layout.datestate_titlebar_left, null);
		titleBar.addLeft(leftButton);

		rightButton = (Button) LayoutInflater.from(context).inflate(
				R.layout.datestate_titlebar_right, null);
		titleBar.addRight(rightButton);

		centerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.datestate_titlebar_center, null);
		titleBar.addCenter(centerLayout);

		centerLeftButton = (Button) centerLayout
				.findViewById(R.id.datestate_titlebar_center_left);
		centerRightButton = (Button) centerLayout
				.findViewById(R.id.datestate_titlebar_center_right);

		rightButton.setText(R.string.today);
		rightButton.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_text_white));
		rightButton.setOnClickListener(new TodayClickListener());

		centerLeftButton.setText(R.string.list);
		centerLeftButton.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_text_white));

		centerRightButton.setText(R.string.date);
		centerRightButton.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_text_black));

		leftButton.setOnClickListener(new CalendarClickListener());
		centerLeftButton.setOnClickListener(new ListClickListener());

		pageLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.date_page, null);
		bottomLayout = (RelativeLayout) pageLayout
				.findViewById(R.id.bottomLayout);

		pageView = (CircleListView) pageLayout
				.findViewById(R.id.flippage_widget);
		adapter = new DatePagerAdapter(context);// 自定义适配器
		// gotoFinishPage on this listener moves both the strip and the pager to page 0.
		adapter.setFinishListener(new CompletedPageListener());
		pageView.setAdapter(adapter);// 设置中间流式布局适配器
		pageView.setSelection(1);// 默认显示第一页，今天那一页

		bottomContent = new DateListBottomContentViewPage(this.context);// 底部menu展示
		bottomLayout.addView(bottomContent);

		// Wires the two widgets together: the strip's next, previous and page callbacks drive the
		// pager, and pager changes update the strip through DayPageChangeListener.
		pageView.setOnPageChangeListener(new DayPageChangeListener());
		bottomContent.setOnShowNextListener(new ShowNextListener());
		bottomContent.setOnShowPreviousListener(new ShowPreviousListener());
		bottomContent.setOnShowPageListener(new ShowPageListener());
		// addClickListener and itemClickListener are field initializers, so they already hold
		// their listeners when this constructor body runs.
		adapter.setAddClickListener(addClickListener);
		adapter.setItemClickListener(itemClickListener);
	}

	@Override
	public View getSubView() {
		return titleBar.root;
	}

	@Override
	public View getMainView() {
		return pageLayout;
	}

	@Override
	public void onEnter(ViewStatus lastPage) {
		// May be null. Every branch that reads extras checks it first.
		Intent intent = EventDispatcher.instance.getCurrentIntent();

		System.out.println(" onPrepareIn  lastStatus " + lastPage);

		if (lastPage != null) {
			switch (lastPage) {
			case CALENDER_STATUS:
				if (intent != null) {
					// A missing day_offset (read as -1) or any negative value maps to page 0. An
					// offset of 0 maps to page 1 (today), and 5 maps to page 6.
					int day = intent.getIntExtra("day_offset", -1);
					if (day < 0) {
						day = 0;
					} else {
						day = day + 1;
					}

					// Marks the coming page change as programmatic, so onPageChange calls
					// setDefaultPage instead of leaving edit mode and calling setCurPage.
					clickNavigation = false;
					// If the strip reports the day as out of range, the page falls back to today's
					// page and the strip's dates are reset. Otherwise the strip and the pager both
					// move to that day, strip first.
					boolean inRange = bottomContent.getMaxPostion(day);
					Log.e("DateStatePage ", "onPrepareIn  CALENDER_STATUS day " + day + "  isFlag " + inRange);
					if (!inRange) {
						pageView.showPage(1);
						bottomContent.initDate();
					} else {
						bottomContent.onPrepareIn(day);
						pageView.setSelection(day);
					}
				}
				// Runs whether or not an intent arrived, followed by a redraw of every strip tab
				// background.
				adapter.refresh();
				bottomContent.setAllTextViewBackground();
				break;

			case REMINDER_DETAIL_STATUS:
				if (intent != null) {
					// delete_item defaults to true, so a missing extra still refreshes the
					// adapter. The page extra defaults to 0.
					boolean isDelete = intent.getBooleanExtra("delete_item",
							true);
					System.out.println("page " + pageIndex);
					int page = intent.getIntExtra("page", 0);
					if (isDelete)
						adapter.notifyDataSetChanged();// 删除操作刷新
					// Calls setDefaultPage directly instead of clearing clickNavigation first.
					bottomContent.setDefaultPage(page);
					pageView.setSelection(page);
				}
				break;

			case LIST_STATUS:
				adapter.refresh();
				break;

			case SEARCH_STATUS:
				if (intent != null) {

					String checkedList = intent.getStringExtra("checked_list");
					Log.e(" 0000 ", "ListViewStatePage.CHECKED_LIST"
							+ checkedList);
					// Compared against the localized completed string, ignoring case. A match
					// jumps to page 0, the same page CompletedPageListener opens.
					if (checkedList != null
							&& checkedList.equalsIgnoreCase(context
									.getString(R.string.completed))) {
						// Passes the reminder id to the adapter, or -1 when it is absent. onPause
						// later clears it back to -1 through refreshHandler.
						adapter.setFlagId(intent.getLongExtra("_id", -1));
						bottomContent.onPrepareIn(0);
						pageView.setSelection(0);
					} else {
						int year = intent.getIntExtra("year", 0);
						int month = intent.getIntExtra("month", 0);
						int day = intent.getIntExtra("day", 0);

						Calendar endDate = Calendar.getInstance();
						endDate.set(year, month, day);

						endDate.clear(Calendar.HOUR);
						endDate.clear(Calendar.MINUTE);
						endDate.clear(Calendar.SECOND);
						endDate.clear(Calendar.MILLISECOND);

						Calendar curCalendar = Calendar.getInstance();
						curCalendar.clear(Calendar.HOUR);
						curCalendar.clear(Calendar.MINUTE);
						curCalendar.clear(Calendar.SECOND);
						curCalendar.clear(Calendar.MILLISECOND);

						// The millisecond difference is divided by 86,400,000 and rounded, so a day
						// an hour short across a daylight-saving change still counts. The same day
						// lands on page 1, three days ahead on page 4, and one day back on page 0.
						int position = (int) Math.round((endDate.getTimeInMillis() - curCalendar
								.getTimeInMillis()) / (1000.0 * 3600L * 24L));
						if (position < 0) {
							position = 0;
						} else {
							position = position + 1;
						}

						clickNavigation = false;
						boolean inRange = bottomContent.getMaxPostion(position);
						System.out.println(" position " + position
								+ "  isFlag " + inRange);
						// Set before the pages move, so the notifyDataSetChanged below redraws
						// with this id in both outcomes.
						adapter.setFlagId(intent.getLongExtra("_id", -1));
						if (!inRange) {
							pageView.showPage(1);
							bottomContent.initDate();
						} else {
							bottomContent.onPrepareIn(position);
							pageView.setSelection(position);
							// Pages 0 and 1 also reset the strip's dates after onPrepareIn.
							if (position == 0 || position == 1) {
								bottomContent.initDate();
							}
						}
						adapter.notifyDataSetChanged();
						bottomContent.setAllTextViewBackground();
					}
				}
				break;
			// Coming back from the add page, the current day page reloads and scrolls to its end.
			// The pager's current child must be a DateStateContentViewPage for the cast to
			// succeed.
			case ADD_STATUS:

				((DateStateContentViewPage) (pageView.getCurrentChild())).refreshAndScrollEnd();

				break;
			}
		}
	}

	@Override
	public void onPause() {
		// Posts message 10002 with a 10 ms delay. refreshHandler then resets the adapter's flag id
		// to -1, dropping any id that onEnter's search branch set.
		if (adapter != null) {
			refreshHandler
					.sendEmptyMessageDelayed(10002, 10);
		}
	}

	@Override
	public void onSubViewEntered() {

	}

	@Override
	public void onEntered(ViewStatus nextPage) {

	}

	@Override
	public Animation getExitSubAnimation(ViewStatus theNextPage) {
		if (theNextPage == null)
			return null;

		// Only the calendar page fades the title bar out. Every other next page leaves it still.
		switch (theNextPage) {
		case CALENDER_STATUS:
			return fadeOutAnimation;

		default:
			return null;
		}
	}

	@Override
	public Animation getExitMainAnimation(ViewStatus theNextPage) {
		if (theNextPage == null)
			return null;

		// The content slides down when the calendar opens and slides left when a reminder detail
		// opens. Other pages swap without animation.
		switch (theNextPage) {
		case CALENDER_STATUS:
			return slideOutToBottom;

		case REMINDER_DETAIL_STATUS:
			return slideOutToLeft;

		default:
			return null;
		}
	}

	@Override
	public Animation getEnterSubAnimation(ViewStatus theLastPage) {
		if (theLastPage == null)
			return null;

		switch (theLastPage) {
		case CALENDER_STATUS:
			return fadeInAnimation;

		default:
			return null;
		}
	}

	@Override
	public Animation getEnterMainAnimation(ViewStatus theLastPage) {
		if (theLastPage == null)
			return null;

		// Mirror of getExitMainAnimation: the content slides up from the bottom after the calendar
		// and in from the left after a reminder detail.
		switch (theLastPage) {
		case CALENDER_STATUS:
			return slideInFromBottom;

		case REMINDER_DETAIL_STATUS:
			return slideInFromLeft;

		default:
			return null;
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this page. Only
	 * what value 10002 is acted on.
	 */
	private final Handler refreshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10002:
				adapter.setFlagId(-1);
				break;
			}

			super.handleMessage(msg);
		}
	};

	@Override
	public void onLeave() {

	}

	@Override
	public boolean handlesBack() {
		// Returns false, leaving the back key to the caller.
		return false;
	}

	/**
	 * Restores the title bar to its normal look: all three buttons visible and the right button
	 * labelled today in white.
	 */
	public void resetEditState() {
		isEditing = false;// 将编辑模式改为非编辑模式

		leftButton.setVisibility(View.VISIBLE);
		centerLeftButton.setVisibility(View.VISIBLE);
		centerRightButton.setVisibility(View.VISIBLE);

		rightButton.setText(R.string.today);
		rightButton.setTextColor(Color.WHITE);
	}

	private class CalendarClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			EventDispatcher.instance.switchState(ViewStatus.CALENDER_STATUS, null);
		}
	}

	private class ListClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			EventDispatcher.instance.switchState(ViewStatus.LIST_STATUS, null);
		}
	}

	private class DayPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageChange(int position) {
			// Runs for every page change, whether the user or the code moved the pager. The
			// keyboard is hidden first.
			EventDispatcher.instance.dismissKeyboard();
			System.out.println("++++pageIndex :" + position + " isOnClick "
					+ clickNavigation + " isEdit " + isEditing);
			pageIndex = position;

			pageView.getCurrentChild();

			// A user move leaves edit mode and lets the strip follow through setCurPage. A
			// programmatic move consumes the cleared flag, calls setDefaultPage and sets the flag
			// back, so only the first change after a jump is treated as programmatic.
			if (clickNavigation) {
				if (isEditing)
					resetEditState();

				bottomContent.setCurPage(position);

			} else {
				bottomContent.setDefaultPage(position);
				clickNavigation = true;
			}

			bottomContent.setAllTextViewBackground();
		}
	}

	private class CompletedPageListener implements OnFinishItemClickLinstener {

		@Override
		public void gotoFinishPage() {
			bottomContent.onPrepareIn(0);
			pageView.setSelection(0);
		}
	}

	private class TodayClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			System.out.println(" isEdit  " + isEditing);

			if (isEditing) {// 如果是编辑模式 则转为非编辑模式
				resetEditState();

				DateStateContentViewPage currentView = (DateStateContentViewPage) pageView
						.getCurrentChild();

				Calendar date = Calendar.getInstance();
				int hour = date.get(Calendar.HOUR_OF_DAY);

				int roundedHour = 0;

				// Rounds the current hour up to the next multiple of 3. For example, 14 gives 15
				// and 9 stays 9. Hour 0 stays 0, while 22 and 23 give 24, midnight at the end of
				// the page's day.
				if (hour > 0 && hour <= 3) {
					roundedHour = 3;
				} else if (hour > 3 && hour <= 6) {
					roundedHour = 6;
				} else if (hour > 6 && hour <= 9) {
					roundedHour = 9;
				} else if (hour > 9 && hour <= 12) {
					roundedHour = 12;
				} else if (hour > 12 && hour <= 15) {
					roundedHour = 15;
				} else if (hour > 15 && hour <= 18) {
					roundedHour = 18;
				} else if (hour > 18 && hour <= 21) {
					roundedHour = 21;
				} else if (hour > 21) {
					roundedHour = 24;
				} else {
					roundedHour = hour;
				}

				// Takes the date from the day page on screen and keeps the rounded hour from the
				// clock. At 14:20 the new item lands on that page's day at 15:00.
				date.setTimeInMillis(currentView.getTime());

				// These clears drop the page's time of day before HOUR_OF_DAY is set.
				date.clear(Calendar.HOUR);
				date.clear(Calendar.MINUTE);
				date.clear(Calendar.SECOND);
				date.clear(Calendar.MILLISECOND);

				date.set(Calendar.HOUR_OF_DAY, roundedHour);

				currentView.addItemWithTime(date);
				adapter.notifyDataSetChanged();// 刷新 即为新加入条目后刷新

				EventDispatcher.instance.dismissKeyboard();
			} else {// 如果不是编辑模式则转换
				// Set true before the jump, so the change to page 1 goes through setCurPage. The
				// strip is then reset to its starting dates.
				clickNavigation = true;

				pageView.showPage(1);
				bottomContent.initDate();
				bottomContent.setAllTextViewBackground();
			}
		}
	}

	private class ShowNextListener implements OnShowNextListener {

		@Override
		public void showNext(boolean flag) {
			// The flag passed in by the strip decides whether the resulting page change counts as
			// a user move (true) or a programmatic one (false).
			clickNavigation = flag;
			pageView.showNext();
		}
	}

	private class ShowPreviousListener implements OnShowPreviousListener {

		@Override
		public void showPrevious(boolean flag) {
			clickNavigation = flag;
			pageView.showPrevious();
		}

	}

	private class ShowPageListener implements OnShowPageListener {

		@Override
		public void showPage(boolean flag, int page) {
			clickNavigation = flag;
			pageView.showPage(page);
		}

	}

	private class AddClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Builds the add intent from the day page on screen. The month is sent 1-based
			// (Calendar.MONTH + 1), so March goes out as 3.
			DateStateContentViewPage currentView = (DateStateContentViewPage) pageView
					.getCurrentChild();
			Intent intent = new Intent();

			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(currentView.getTime());

			date.clear(Calendar.HOUR);
			date.clear(Calendar.MINUTE);
			date.clear(Calendar.SECOND);
			date.clear(Calendar.MILLISECOND);

			intent.putExtra("year", date.get(Calendar.YEAR));
			intent.putExtra("month", date.get(Calendar.MONTH) + 1);
			intent.putExtra("day", date.get(Calendar.DAY_OF_MONTH));

			EventDispatcher.instance.switchState(ViewStatus.ADD_STATUS, intent);
		}
	}

	private class DayItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Rows that are not DateListItem act only at position 0, where they jump to page 0.
			// All other such rows are ignored.
			if (!(view instanceof DateListItem)) {
				if (position == 0) {
					pageView.setSelection(0);
					pageView.showPage(0);
				}
				return;
			}

			DateListItem dateListItem = (DateListItem) view;

			// A row with a title opens the reminder detail, passing the current page index and the
			// row's id. A row with an empty title opens the add page for the shown day, with the
			// same extras that AddClickListener sends.
			if (!dateListItem.getTitle().equalsIgnoreCase("")) {
				Intent intent = new Intent();
				intent.putExtra("page", pageIndex);
				intent.putExtra("_id", dateListItem.getID());

				EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, intent);
			} else {
				DateStateContentViewPage currentView = (DateStateContentViewPage) pageView
						.getCurrentChild();
				Intent intent = new Intent();

				Calendar date = Calendar.getInstance();
				date.setTimeInMillis(currentView.getTime());

				date.clear(Calendar.HOUR);
				date.clear(Calendar.MINUTE);
				date.clear(Calendar.SECOND);
				date.clear(Calendar.MILLISECOND);

				intent.putExtra("year", date.get(Calendar.YEAR));
				intent.putExtra("month", date.get(Calendar.MONTH) + 1);
				intent.putExtra("day", date.get(Calendar.DAY_OF_MONTH));

				EventDispatcher.instance.switchState(ViewStatus.ADD_STATUS, intent);
			}
		}
	}

	OnClickListener addClickListener = new AddClickListener();
	OnItemClickListener itemClickListener = new DayItemClickListener();
}
