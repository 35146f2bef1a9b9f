/*
 * Builds the add-reminder page: a title bar with a Finish button over a content layout that holds
 * an AddStateContentViewPage. The Finish button is handled by InputPageClickListener and the
 * content's add button by AddItemClickListener, and each listener is given this page. When onEnter
 * gets LIST_STATUS or DATE_STATUS, the content is prepared for input, switched to list or date
 * mode, seeded from the dispatcher's current intent and refreshed; any other status leaves it
 * untouched. The status passed to onEnter is kept so that back navigation returns there.
 */
package org.ralvoto.reminder.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.Calendar;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.Page;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.widget.AddStateContentViewPage;
import org.ralvoto.reminderpro.R;

/**
 * 
 * <p>
 * <strong>ClassName</strong>: {@link AddStatePage}
 * </p>
 * <p>
 * 
 * The page design to appear to add Reminder item's view,
 * which implement {@link Page}  interface.
 * </P>
 */
public final class AddStatePage implements Page {
	private final Context context;
	private final RelativeLayout contentLayout;
	private final Button finishButton;
	private final TitleBar titleBar;
	private final View.OnClickListener finishClickListener = new InputPageClickListener(
			this);

	public AddStatePage(final Context context) {
		this.context = context;

		this.titleBar = new TitleBar(context);

		finishButton = (Button) LayoutInflater.from(context).inflate(
				R.layout.datestate_titlebar_right, null);

		this.titleBar.addRight(finishButton);
		finishButton.setText(this.context.getString(R.string.finish));
		finishButton.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_text_white));

		this.contentLayout = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.addstate_content, null);
		contentPage = new AddStateContentViewPage(this.context);

		// The content view fills its parent, pinned to top and bottom, with the same
		// add_stae_page_margin dimension on the left and on the right.
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int) this.context.getResources().getDimension(R.dimen.add_stae_page_margin);
		params.rightMargin = (int) this.context.getResources().getDimension(R.dimen.add_stae_page_margin);
		
		contentLayout.addView(contentPage, params);
		// addClickListener and finishClickListener are field initializers, which Java runs before
		// this constructor body, so both are already non-null when they are attached here.
		contentPage.setAddButtonOnClickListener(addClickListener);
		finishButton.setOnClickListener(finishClickListener);
		
	}

	@Override
	public final View getSubView() {
		return this.titleBar.root;
	}

	@Override
	public final View getMainView() {
		return this.contentLayout;
	}

	@Override
	public final void onEnter(final ViewStatus status) {

		// Remembered so handlesBack can navigate back to this status.
		this.status = status;
		final Intent intent = EventDispatcher.instance.getCurrentIntent();

		if (status != null) {
			switch (status) {
			case LIST_STATUS:
				contentPage.prepareInput();
				// With no current intent, the list defaults to the reminders string; with an
				// intent that lacks checked_list, the value stays null.
				String list = null;
				if (intent != null) {
					list = intent.getStringExtra("checked_list");
				} else {
					list = this.context.getString(R.string.reminders);
				}

				contentPage
						.setMode(AddStateContentViewPage.ContentViewPageMode.LIST_MODE);
				contentPage.setLists(list);
				contentPage.refresh();
				break;
			case DATE_STATUS:
				contentPage.prepareInput();
				final Calendar now = Calendar.getInstance();
				// Intent months are 1-based while Calendar months are 0-based, so a month extra of
				// 3 becomes Calendar month 2. Without an intent, the current moment is kept.
				if (intent != null) {
					now.set(intent.getIntExtra("year", 0),
							intent.getIntExtra("month", 0) - 1,
							intent.getIntExtra("day", 0));
					now.clear(Calendar.HOUR);
					now.clear(Calendar.MINUTE);
					now.clear(Calendar.SECOND);
					now.clear(Calendar.MILLISECOND);
				}

				contentPage
						.setMode(AddStateContentViewPage.ContentViewPageMode.DATE_MODE);
				contentPage.setTime(now.getTimeInMillis());
				contentPage.refresh();
				break;
			default:
				break;
			}
		}
	}

	/** Perform back press navigation. **/
	@Override
	public final boolean handlesBack() {
		// Goes back to the status recorded in onEnter, with no intent, and returns true so the
		// back press counts as handled.
		EventDispatcher.instance.switchState(this.status, null);
		return true;
	}

	@Override
	public final void onEntered(final ViewStatus status) {

	}

	@Override
	public final void onLeave() {

	}

	@Override
	public final void onPause() {

	}

	@Override
	public final void onSubViewEntered() {

	}

	@Override
	public final Animation getEnterSubAnimation(final ViewStatus newStatus) {
		return null;
	}

	@Override
	public final Animation getExitSubAnimation(ViewStatus newStatus) {
		return null;
	}

	@Override
	public final Animation getEnterMainAnimation(ViewStatus newStatus) {
		return null;
	}

	@Override
	public final Animation getExitMainAnimation(ViewStatus newStatus) {
		return null;
	}

	/** The last active navigation status. **/
	ViewStatus status;
	AddStateContentViewPage contentPage;
	final View.OnClickListener addClickListener = new AddItemClickListener(
			this);

}
