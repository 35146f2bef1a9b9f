/*
 * Builds the list-mode screen. It has a title bar with a settings button and list/date switch
 * buttons, and a horizontally paged ScrollLayout holding two ListStateContentViewPage pages with a
 * row of page-indicator dots below. The constructor prepares the animations and the title bar,
 * then calls initView to build the pages, so scrollLayout and bottomLayout exist before any
 * findPage or updateIndicator call. When the screen is entered, onEnter reads the dispatcher's
 * current intent to pick a page by its "checked_list" title and reload it. The animation getters
 * choose transitions by status. Click handling is delegated to small listener classes that keep a
 * reference back to this page.
 */
package org.ralvoto.reminder.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.ralvoto.reminder.util.Page;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.widget.ListStateContentViewPage;
import org.ralvoto.reminder.widget.ScrollLayout;
import org.ralvoto.reminderpro.R;

public final class ListModeStatePage implements Page {

	/**
	 * Package-private so the listener classes can reach it; SettingsClickListener starts an
	 * activity from it.
	 */
	final Context context;
	private final TitleBar titleBar;
	private final Button leftTitleButton;
	private final LinearLayout centerTitleLayout;
	private final Button centerLeftButton;
	private final Button centerRightButton;
	private final Button rightTitleButton;

	/**
	 * Holds the two content pages; its current screen index decides which page onEnter and the
	 * list button act on.
	 */
	ScrollLayout scrollLayout;
	private ImageView indicator;
	private LinearLayout bottomLayout;
	/**
	 * Set to the last page built in initView and replaced by findPage's result on a SEARCH entry;
	 * openAddForCurrentList reads its title.
	 */
	ListStateContentViewPage currentPage;

	private RelativeLayout contentView;

	private final AlphaAnimation fadeOutAnimation;
	private final AlphaAnimation fadeInAnimation;

	private final TranslateAnimation slideDownAnimation;
	private final TranslateAnimation slideUpAnimation;
	private final TranslateAnimation slideOutLeftAnimation;
	private final TranslateAnimation slideInFromLeftAnimation;
	
	
	View.OnClickListener backClickListener = new ClearFinishClickListener(this);
	
	View.OnClickListener addClickListener = new EditClickListener(this);
	View.OnClickListener indicatorClickListener = new TabClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new DateItemClickListener(this);

			
	public ListModeStatePage(Context context) {
		this.context = context;
		// Both fades last 200 ms; fill-after false returns the view to its normal opacity once the
		// animation ends.
		this.fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
		this.fadeOutAnimation.setDuration(200L);
		this.fadeOutAnimation.setFillAfter(false);
		this.fadeOutAnimation.setInterpolator(new DecelerateInterpolator());

		this.fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
		this.fadeInAnimation.setDuration(200L);
		this.fadeInAnimation.setFillAfter(false);
		this.fadeInAnimation.setInterpolator(new AccelerateInterpolator());

		// Relative to self, so values are fractions of the view's own size: Y from 0 to 1.0 moves
		// the view down by its full height.
		this.slideDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
		this.slideDownAnimation.setDuration(200L);
		this.slideDownAnimation.setInterpolator(new DecelerateInterpolator());

		// Starts one full height below and rises into place in 150 ms, faster than the 200 ms
		// slide down.
		this.slideUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		this.slideUpAnimation.setDuration(150L);
		this.slideUpAnimation.setInterpolator(new AccelerateInterpolator());

		// X from 0 to -1.0 moves the view left by its full width; slideInFromLeft runs the
		// reverse, from -1.0 back to 0.
		this.slideOutLeftAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				-1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		this.slideOutLeftAnimation.setDuration(200L);
		this.slideOutLeftAnimation.setFillAfter(false);
		this.slideOutLeftAnimation.setInterpolator(new DecelerateInterpolator());

		this.slideInFromLeftAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		this.slideInFromLeftAnimation.setDuration(200L);
		this.slideInFromLeftAnimation.setFillAfter(false);
		this.slideInFromLeftAnimation
				.setInterpolator(new DecelerateInterpolator());

		// Title bar layout: a left button, a center layout holding the list and date buttons, and
		// a right button used here as the settings button.
		titleBar = new TitleBar(context);

		leftTitleButton = (Button) LayoutInflater.from(context).inflate(
				R.layout.liststate_titlebar_left, null);
		this.titleBar.addLeft(this.leftTitleButton);

		centerTitleLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.liststate_titlebar_center, null);
		this.titleBar.addCenter(this.centerTitleLayout);

		centerLeftButton = ((Button) this.centerTitleLayout
				.findViewById(R.id.liststate_titlebar_center_left));
		centerRightButton = ((Button) this.centerTitleLayout
				.findViewById(R.id.liststate_titlebar_center_right));

		rightTitleButton = ((Button) LayoutInflater.from(context).inflate(
				R.layout.datestate_titlebar_right, null));
		this.titleBar.addRight(this.rightTitleButton);
		
		// The right button is inflated from the date-state layout, so its text, color and click
		// handler are all set here.
		this.rightTitleButton.setText(R.string.menu_settings);
		this.rightTitleButton.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_text_white));
		this.rightTitleButton.setOnClickListener(new SettingsClickListener(this));
		
		this.centerLeftButton.setText(R.string.list);
		this.centerRightButton.setText(R.string.date);
		// The list button gets black text and the date button white; only the date button gets a
		// click handler here.
		this.centerLeftButton.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_text_black));
		this.centerRightButton.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_text_white));
		this.leftTitleButton.setOnClickListener(new ListViewClickListener(this));
		this.centerRightButton.setOnClickListener(new DateStatusClickListener(this));
		// Must run last: it builds scrollLayout and bottomLayout, which findPage and
		// updateIndicator rely on.
		initView(context);
	}

	// Selects the page with the given title; if none matches, the last page examined is returned
	private ListStateContentViewPage findPage(String title) {
		// A null or empty title returns null without touching the indicator or the current page.
		ListStateContentViewPage page = null;
		if ((title == null) || (title.length() == 0)) {
			return page;
		}
		int childCount = scrollLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			page = ((ListStateContentViewPage) scrollLayout.getChildAt(i));
			// The match ignores case. A match at index 1 draws the second dot open and moves the
			// layout to page 1 before that page is returned.
			if (title.equalsIgnoreCase(page.getTitle())) {
				System.out.println(" i " + i + " title " + title);
				updateIndicator(i);
				scrollLayout.setCurPage(i);
				break;
			}
		}
		return page;
	}

	private void initView(Context context) {
		contentView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.liststate_content, null);
		scrollLayout = (ScrollLayout) this.contentView
				.findViewById(R.id.scr);
		bottomLayout = (LinearLayout) this.contentView
				.findViewById(R.id.layout_scr_bottom);
		this.scrollLayout.setPageListener(new PageChangeListener(this));
		// Cleared first so only the pages added below exist, keeping child indexes 0 and 1 in step
		// with the two indicator dots.
		scrollLayout.removeAllViews();
		
		// Array order fixes the page indexes: completed is page 0 and reminders is page 1.
		String[] list = new String[]{context.getString(R.string.completed),context.getString(R.string.reminders)};
		
		System.out.println("list.length " + list.length);
		for (int i = 0; i < list.length; i++) {
			// After the loop, currentPage refers to the reminders page, the last one built.
			currentPage = new ListStateContentViewPage(this.context, list[i]);
			currentPage.setOnItemClickListener(itemClickListener);
			currentPage.setAddButtonOnClickListener(addClickListener);
			
			currentPage.setOnFinishItemClickLinstener(new FinishPageListener(this));
			scrollLayout.addView(currentPage);
		}
		// Starts on page 1, the reminders page; updateIndicator draws the dots and setCurPage
		// moves the layout.
		updateIndicator(1);
		scrollLayout.setCurPage(1);
	}

	// Opens the add screen for the current list unless it is the completed list
	static void openAddForCurrentList(ListModeStatePage page) {
		try {
			// Nothing happens when the current page is the completed list; otherwise its title is
			// passed to the add screen under "checked_list". A null currentPage or title lands in
			// the catch and is only logged.
			if (!page.currentPage.getTitle().equalsIgnoreCase(
					page.context.getString(R.string.completed))) {
				Intent intent = new Intent();
				intent.putExtra("checked_list", page.currentPage.getTitle());
				EventDispatcher.instance.switchState(ViewStatus.ADD_STATUS, intent);
			}
		} catch (Exception e) {
			Log.e("ListModeStatePage", "Lexception " + e.getMessage());
		}
	}

	@Override
	public final View getSubView() {
		// The title bar is the sub view; getMainView returns the paged content.
		return this.titleBar.root;
	}

	@Override
	public final Animation getEnterSubAnimation(ViewStatus status) {
		// LISTVIEW, SEARCH and REMINDER_DETAIL fade the title bar in; any other status, or null,
		// gets null.
		AlphaAnimation alphaAnimation = null;
		if (status != null) {
			switch (status) {
			case LISTVIEW_STATUS:
			case SEARCH_STATUS:
			case REMINDER_DETAIL_STATUS:
				alphaAnimation = fadeInAnimation;
			}
		}
		return alphaAnimation;
	}

	@Override
	public final Animation getExitSubAnimation(ViewStatus status) {
		// SEARCH is absent here, so only LISTVIEW and REMINDER_DETAIL fade the title bar out;
		// other statuses get null.
		AlphaAnimation alphaAnimation = null;
		if (status != null) {
			switch (status) {
			case LISTVIEW_STATUS:
			case REMINDER_DETAIL_STATUS:
				alphaAnimation = fadeOutAnimation;
			}
		}
		return alphaAnimation;
	}

	@Override
	public final Animation getEnterMainAnimation(ViewStatus status) {
		// LISTVIEW and SEARCH slide the content up into place, and REMINDER_DETAIL slides it in
		// from the left; other statuses get null.
		TranslateAnimation tranAnimation = null;
		if (status != null) {
			switch (status) {
			case LISTVIEW_STATUS:
				tranAnimation = slideUpAnimation;
				break;
			case SEARCH_STATUS:
				tranAnimation = slideUpAnimation;
				break;
			case REMINDER_DETAIL_STATUS:
				tranAnimation = slideInFromLeftAnimation;
			}
		}
		return tranAnimation;
	}

	@Override
	public final Animation getExitMainAnimation(ViewStatus status) {
		// Mirrors the enter choices: LISTVIEW slides the content down out of view and
		// REMINDER_DETAIL slides it out to the left; SEARCH and the rest get null.
		TranslateAnimation tranAnimation = null;
		if (status != null) {
			switch (status) {
			case LISTVIEW_STATUS:
				tranAnimation = slideDownAnimation;
				break;
			case REMINDER_DETAIL_STATUS:
				tranAnimation = slideOutLeftAnimation;
			}
		}
		return tranAnimation;
	}

	@Override
	public final View getMainView() {
		return contentView;
	}

	@Override
	public final void onEntered(ViewStatus status) {
	}

	public final void updateIndicator(int index) {
		// The dots are rebuilt on every call. There are two, with ids 0 and 1, and all are closed
		// except the one whose id equals index. So index 1 opens the second dot, and an index
		// outside 0..1 leaves both closed.
		this.bottomLayout.removeAllViews();
		for (int i = 0; i < 2; i++) {
			// The field keeps only the last dot created.
			this.indicator = new ImageView(this.context);
			this.indicator.setBackgroundResource(R.drawable.page_close);
			this.indicator.setId(i);
			this.indicator.setOnClickListener(indicatorClickListener);
			if (this.indicator.getId() == index) {
				this.indicator.setBackgroundResource(R.drawable.page_open);
			}
			this.bottomLayout.addView(this.indicator);
		}
	}

	@Override
	public final void onEnter(ViewStatus status) {
		System.out.println("onPrepareIn lastStatus " + status);
		// The intent that came with the status switch; its extras "checked_list", "_id" and
		// "delete_item" steer which page is reloaded.
		Intent intent = EventDispatcher.instance.getCurrentIntent();
		if (status != null) {
			switch (status) {
			// SEARCH moves to the named list, reloads it, hides its finish item and marks the row
			// with "_id" (-1 when absent). Any failure, such as findPage returning null, is only
			// logged.
			case SEARCH_STATUS:
				if (intent != null) {
					this.currentPage = findPage(intent
							.getStringExtra("checked_list"));
					try {
						this.currentPage.getAdapter().reload();
						this.currentPage.hideFinishItem();
						this.currentPage.flagByID(intent.getLongExtra("_id",
								-1L));
					} catch (Exception e) {
						Log.e("ListSatePage",
								"onPrepareIn finagByID is null ");
					}
				}
				break;
			// LISTVIEW with an intent selects the named list through findPage and reloads it;
			// without an intent, the page on screen is reloaded.
			case LISTVIEW_STATUS:
				if (intent != null) {
					ListStateContentViewPage page = findPage(intent
							.getStringExtra("checked_list"));
					findPage(intent
							.getStringExtra("checked_list"));
					page.getAdapter().reload();
					page.hideFinishItem();
					return;
				}
				// The visible page is the ScrollLayout child at its current screen index.
				ListStateContentViewPage visiblePage = ((ListStateContentViewPage) this.scrollLayout
						.getChildAt(this.scrollLayout.getCurScreen()));
				visiblePage.getAdapter().reload();
				visiblePage.hideFinishItem();
				return;
			case REMINDER_DETAIL_STATUS:
				// "delete_item" defaults to true, so a detail intent without it still reloads the
				// visible page. A false value or a null intent leaves the page as it is.
				if ((intent != null)
						&& (intent.getBooleanExtra("delete_item", true))) {
					ListStateContentViewPage visibleDetailPage = ((ListStateContentViewPage) this.scrollLayout
							.getChildAt(this.scrollLayout.getCurScreen()));
					visibleDetailPage.getAdapter().reload();
					visibleDetailPage.hideFinishItem();
					return;
				}
				break;
			default:
				// Any other non-null status reloads the visible page; a null status does nothing.
				ListStateContentViewPage visibleDefaultPage = ((ListStateContentViewPage) this.scrollLayout
						.getChildAt(this.scrollLayout.getCurScreen()));
				visibleDefaultPage.getAdapter().reload();
				visibleDefaultPage.hideFinishItem();
				return;
			}
		}
	}

	@Override
	public final void onSubViewEntered() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onLeave() {
	}

	@Override
	public final boolean handlesBack() {
		// Back presses are never consumed by this page.
		return false;
	}

	/**
	 * Only the left and center buttons are shown; the settings button's visibility is left
	 * unchanged.
	 */
	public final void showTitleButtons() {
		this.leftTitleButton.setVisibility(View.VISIBLE);
		this.centerLeftButton.setVisibility(View.VISIBLE);
		this.centerRightButton.setVisibility(View.VISIBLE);
	}
}
