/*
 * Builds the list picker page and its edit mode. The title bar's left OK button returns to
 * LIST_STATUS. The right Edit button toggles edit mode through EditToggleClickListener, which
 * reads and writes this page's package fields (editing, adapter, buttons, resultList).
 * exitEditMode is the shared way out of edit mode, used by that listener, by DeleteFinishListener
 * and by back presses. The search field takes no typed input and only moves to SEARCH_STATUS when
 * it gains focus, and a row click opens that list. Each onEnter counts done reminders to enable or
 * grey out Edit, then checks the row of the current list.
 */
package org.ralvoto.reminder.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ralvoto.reminder.ItemState;
import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminder.adapter.ListTabAdapter;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.Page;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.widget.ListViewWithDivider;
import org.ralvoto.reminderpro.R;

/** The page displayed when a user must select a list. **/
public final class ListViewStatePage implements Page {
	/** Initialize the list state page. **/
	public ListViewStatePage(final Context context) {
		this.context = context;
		// Both fades last 200 ms and do not keep their end state, so a faded-out view is not left
		// transparent once the animation ends.
		this.fadeOut = new AlphaAnimation(1.0f, 0.0f);
		this.fadeOut.setDuration(200);
		this.fadeOut.setFillAfter(false);
		this.fadeOut.setInterpolator(new DecelerateInterpolator());

		this.fadeIn = new AlphaAnimation(0.0f, 1.0f);
		this.fadeIn.setDuration(200);
		this.fadeIn.setFillAfter(false);
		this.fadeIn.setInterpolator(new AccelerateInterpolator());

		this.titleBar = new TitleBar(context);
		this.leftButton = (Button) LayoutInflater.from(context).inflate(
				R.layout.listviewstate_titlebar_left, null);
		this.titleBar.addLeft(this.leftButton);
		this.rightButton = (Button) LayoutInflater.from(context).inflate(
				R.layout.listviewstate_titlebar_right, null);
		this.titleBar.addRight(this.rightButton);
		this.titleText = (TextView) LayoutInflater.from(context).inflate(
				R.layout.listviewstate_titlebar_center, null);
		this.titleBar.addCenter(this.titleText);

		this.leftButton.setText(R.string.ok);
		this.leftButton.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_text_black));
		this.rightButton.setText(R.string.edit);
		this.rightButton.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_text_white));
		this.titleText.setText(R.string.list);
		this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
				R.dimen.state_titlebar_center_text));
		this.titleText.setTextColor(context.getResources().getColor(
				R.color.state_titlebar_center_text));
		this.leftButton.setOnClickListener(new ListStatusClickListener(this));
		this.rightButton.setOnClickListener(new EditToggleClickListener(this));

		this.contentLayout = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.listviewstate_content, null);

		this.searchEdit = (EditText) this.contentLayout
				.findViewById(R.id.listviewstate_content_search_edit);
		this.searchEdit
				.setCompoundDrawablesWithIntrinsicBounds(
						this.context.getResources().getDrawable(
								R.drawable.search), null, null, null);
		// TYPE_NULL stops text entry, so the field works only as a focus trigger for
		// SearchFocusListener.
		this.searchEdit.setInputType(InputType.TYPE_NULL);
		this.searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));

		this.resultList = (ListViewWithDivider) this.contentLayout
				.findViewById(R.id.listviewstate_content_search_result);
		// This is the normal-mode adapter. Edit mode swaps in ListTabAdapter(context, (byte) 0),
		// and exitEditMode builds a new adapter with this constructor again.
		this.adapter = new ListTabAdapter(context);
		this.resultList.setAdapter(this.adapter);

		// Single choice lets onEnter mark the current list as checked.
		this.resultList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		// itemClickListener is a field initializer, run before this constructor body, so it is
		// already set here.
		this.resultList.setOnItemClickListener(this.itemClickListener);

	}

	/** Leave edit mode. **/
	final void exitEditMode() {
		// Reverses every change EditToggleClickListener makes on entry: Edit text, white text
		// colour, deep background, visible left button, a fresh normal-mode adapter, and editing
		// set back to false.
		this.rightButton.setText(R.string.edit);
		this.rightButton.setTextColor(this.contentLayout.getResources()
				.getColor(R.color.state_titlebar_text_white));
		this.rightButton.setBackgroundResource(R.drawable.deep_button_selector);
		this.leftButton.setVisibility(View.VISIBLE);
		this.adapter = new ListTabAdapter(this.context);

		this.resultList.setAdapter(this.adapter);
		this.editing = false;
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
	public final void onEntered(final ViewStatus status) {
	}

	@Override
	public final void onEnter(final ViewStatus status) {
		// Counts reminders whose state column equals the DONE ordinal, using a count(*)
		// projection. For example, 3 done rows give doneCount 3 and an enabled, white Edit button,
		// while 0 rows or a null cursor give a disabled, grey one.
		final String[] args = { String.valueOf(ItemState.DONE.ordinal()) };
		Cursor cursor = this.context.getContentResolver().query(
				ReminderProvider.REMINDER_URI, new String[] { "count(*)" },
				"state=?", args, null);
		int doneCount = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			doneCount = cursor.getInt(0);
			cursor.close();
		}

		final boolean hasData = doneCount > 0;
		if (hasData) {
			this.rightButton.setEnabled(true);
			this.rightButton.setTextColor(this.context.getResources()
					.getColor(R.color.state_titlebar_text_white));
		} else {
			this.rightButton.setEnabled(false);
			this.rightButton.setTextColor(Color.GRAY);
		}
		final String all_list = this.context
				.getString(R.string.reminders);
		final Intent intent = EventDispatcher.instance.getCurrentIntent();
		String listName;
		// The current list comes from the dispatcher intent's checked_list extra, or is the
		// reminders string when there is no intent.
		if (intent != null) {
			listName = intent.getStringExtra("checked_list");
		} else {
			listName = all_list;
		}
		// Single choice mode lets the row at the position from indexOfLabel be marked as checked.
		final int position = this.adapter.indexOfLabel(listName);
		this.resultList.setItemChecked(position, true);
	}

	/** Perform back press navigation. **/
	@Override
	public final boolean handlesBack() {
		// In edit mode, back only leaves edit mode; otherwise it returns to LIST_STATUS. Either
		// way the press is reported as handled.
		if (this.editing) {
			this.exitEditMode();
		} else {
			EventDispatcher.instance.switchState(ViewStatus.LIST_STATUS, null);
		}
		return true;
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
		// A null status or SEARCH_STATUS gets no animation; every other target status gets fadeIn
		// on the title bar root.
		Animation animation = null;
		if (newStatus != null) {
			switch (newStatus) {
			case SEARCH_STATUS:
				break;
			default:
				animation = this.fadeIn;
				break;
			}
		}
		return animation;
	}

	@Override
	public final Animation getExitSubAnimation(final ViewStatus newStatus) {
		// Mirrors the enter case: fadeOut for any non-null status except SEARCH_STATUS.
		Animation animation = null;
		if (newStatus != null) {
			switch (newStatus) {
			case SEARCH_STATUS:
				break;
			default:
				animation = this.fadeOut;
				break;
			}
		}
		return animation;
	}

	@Override
	public final Animation getEnterMainAnimation(final ViewStatus newStatus) {
		return null;
	}

	@Override
	public final Animation getExitMainAnimation(final ViewStatus newStatus) {
		return null;
	}

	/** The Alpha fade out animation. **/
	private final Animation fadeOut;
	/** The Alpha fade in animation. **/
	private final Animation fadeIn;
	/** The title bar. **/
	private final TitleBar titleBar;
	/** The leftButton button. **/
	final Button leftButton;
	/** The rightButton button. **/
	final Button rightButton;
	/** The title text view. **/
	private final TextView titleText;
	/** The content layout. **/
	final RelativeLayout contentLayout;
	/** The search edit view. **/
	private final EditText searchEdit;
	/** The Listview with divider view. **/
	final ListViewWithDivider resultList;
	/** The context. **/
	final Context context;
	/** Whether edit mode is on. **/
	boolean editing;
	/** The adapter of the list view. **/
	ListTabAdapter adapter;

	private final AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(
			this);
}
