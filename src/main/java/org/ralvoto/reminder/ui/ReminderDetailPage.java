/*
 * Shows and edits one reminder's name, alert time, repeat, priority, list and notes, with cancel
 * and finish buttons in a title bar. onEnter is the entry point. Entering from the list or date
 * status loads the reminder by its "_id" extra and remembers that status. Returning from a
 * sub-page reads the chosen value from the current intent, stores it on the reminder and refreshes
 * only that row. Row clicks send the current value to a sub-page through EventDispatcher. The
 * reminder, context, popup and remembered status are shared with the title, delete and notes
 * listeners.
 */
package org.ralvoto.reminder.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ralvoto.reminder.Priority;
import org.ralvoto.reminder.RepeatType;
import org.ralvoto.reminder.util.DateFormatUtil;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.Page;
import org.ralvoto.reminder.util.ReminderItem;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminderpro.R;

/**
 * 提醒详细信息界面
 * 
 * 
 */
public final class ReminderDetailPage implements OnClickListener, Page {
	/**
	 * Package-private so the delete and save listeners can pass it to ReminderManager; it is
	 * assigned only after the title bar has been built from the constructor parameter.
	 */
	Context context;

	private TitleBar titleBar;// titleView
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;

	/**
	 * Set only when entering from LIST_STATUS or DATE_STATUS, so a return from a sub-page keeps
	 * it; back, finish and delete all switch back to it.
	 */
	ViewStatus currentStatus;// 当前状态（传递）
	private LayoutInflater inflater;

	private RelativeLayout contentView;
	private TextView reminderNameView;// 纯文本输入框
	private View reminderMeView;// 点击显示ReminderMe界面
	private TextView dateView;// 显示日期的文本框

	private View repeatView;// 点击显示重复事件界面
	private TextView repeatLabelView;// 重复事件文本
	private TextView repeatValueView;// 重复事件的值的显示文本

	/**
	 * Visible when the page opens fresh; tapping it reveals the priority and notes rows and hides
	 * itself.
	 */
	private View showMoreView;// 点击显示更多条目
	private View priorityView;// 优先级条目对象
	private TextView priorityValueView;// 优先级文本显示对象

	private View classifiedView;// 列表条目对象
	private TextView classifiedValueView;// 列表条目对象显示文本

	private LinearLayout memorandumLayout;// 备注条目布局对象
	private EditText memorandumEdit;// 备注编辑框

	private View deleteView;// 删除条目

	/**
	 * Created on the first delete click and reused afterwards; package-private because the title
	 * listeners check whether it is showing before they act.
	 */
	PopupWindow popupWindow;// 删除弹出窗口
	private LinearLayout deletePopupView;// 弹出窗口内容

	/**
	 * The intent read from EventDispatcher in onEnter, replaced on every entry.
	 */
	private Intent intent;// 接收消息

	/**
	 * Taken from the "_id" extra; -1 means no id was sent and nothing is loaded.
	 */
	private long reminderId;

	/**
	 * Every page animation lasts 200 ms with fillAfter off, so each view ends at its laid-out
	 * position.
	 */
	private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);

	private AlphaAnimation fadeInAnimation;

	/**
	 * The slide offsets use the full display width in pixels, so the content moves exactly one
	 * screen across.
	 */
	private TranslateAnimation slideInFromRight;

	private TranslateAnimation slideInFromLeft;

	private TranslateAnimation slideOutToLeft;

	private TranslateAnimation slideOutToRight;

	/**
	 * The reminder being edited, shared with the listeners and the notes watcher; it is replaced
	 * by a new ReminderItem when loading by id returns null.
	 */
	ReminderItem reminder;

	/**
	 * Read from the "page" extra and passed back unchanged in the delete result intent.
	 */
	int page = 0;

	/**
	 * 初始化数据与控件
	 * 
	 * @param context
	 */
	public ReminderDetailPage(Context context) {

		// 初始化动画
		fadeOutAnimation.setDuration(200);
		fadeOutAnimation.setFillAfter(false);
		fadeOutAnimation.setInterpolator(new DecelerateInterpolator());

		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(200);
		fadeInAnimation.setFillAfter(false);
		fadeInAnimation.setInterpolator(new AccelerateInterpolator());

		slideInFromRight = new TranslateAnimation(context.getResources()
				.getDisplayMetrics().widthPixels, 0.0f, 0.0f, 0.0f);
		slideInFromRight.setDuration(200);
		slideInFromRight.setFillAfter(false);
		slideInFromRight.setInterpolator(new DecelerateInterpolator());

		slideInFromLeft = new TranslateAnimation(-context.getResources()
				.getDisplayMetrics().widthPixels, 0.0f, 0.0f, 0.0f);
		slideInFromLeft.setDuration(200);
		slideInFromLeft.setFillAfter(false);
		slideInFromLeft.setInterpolator(new DecelerateInterpolator());

		slideOutToLeft = new TranslateAnimation(0.0f, -context.getResources()
				.getDisplayMetrics().widthPixels, 0.0f, 0.0f);
		slideOutToLeft.setDuration(200);
		slideOutToLeft.setFillAfter(false);
		slideOutToLeft.setInterpolator(new DecelerateInterpolator());

		slideOutToRight = new TranslateAnimation(0.0f, context.getResources()
				.getDisplayMetrics().widthPixels, 0.0f, 0.0f);
		slideOutToRight.setDuration(200);
		slideOutToRight.setFillAfter(false);
		slideOutToRight.setInterpolator(new DecelerateInterpolator());

		// Each title control is inflated on its own and placed into the bar's left, right or
		// centre slot.
		titleBar = new TitleBar(context);
		leftButton = (Button) LayoutInflater.from(context).inflate(
				R.layout.reminderdetail_state_titlebar_left, null);
		titleBar.addLeft(leftButton);

		rightButton = (Button) LayoutInflater.from(context).inflate(
				R.layout.reminderdetail_state_titlebar_right, null);
		titleBar.addRight(rightButton);

		titleView = (TextView) LayoutInflater.from(context).inflate(
				R.layout.calenderstate_titlebar_center, null);
		titleBar.addCenter(titleView);

		leftButton.setText(R.string.cancel);
		rightButton.setText(R.string.finish);

		titleView.setText(R.string.detail_information);

		leftButton
				.setTextColor(context.getResources().getColor(
						R.color.state_titlebar_text_white));
		rightButton
				.setTextColor(context.getResources().getColor(
						R.color.state_titlebar_text_black));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
				R.dimen.state_titlebar_center_text));
		titleView
				.setTextColor(context.getResources().getColor(
						R.color.state_titlebar_center_text));

		// Both title listeners hold this page and read its popup and currentStatus only at click
		// time.
		leftButton.setOnClickListener(new TitleBackListener(this)); // 设置详细信息界面左上角点击事件
		rightButton.setOnClickListener(new TitleSaveListener(this));

		this.context = context;

		inflater = LayoutInflater.from(context);// 布置Inflater
		contentView = (RelativeLayout) inflater.inflate(R.layout.reminder_detail, null);

		reminderNameView = (TextView) contentView.findViewById(R.id.tv_reminder_name);
		reminderMeView = contentView.findViewById(R.id.rl_reminder_me);
		dateView = (TextView) contentView
				.findViewById(R.id.tv_reminder_date);

		repeatView = contentView.findViewById(R.id.rl_repeat);
		repeatLabelView = (TextView) contentView
				.findViewById(R.id.tv_repeat_text);
		repeatValueView = (TextView) contentView
				.findViewById(R.id.tv_repeat);

		showMoreView = contentView
				.findViewById(R.id.ll_show_more);
		priorityView = contentView
				.findViewById(R.id.rl_priority);
		priorityValueView = (TextView) contentView
				.findViewById(R.id.tv_priority);

		classifiedView = contentView
				.findViewById(R.id.rl_classified_to_list);
		classifiedValueView = (TextView) contentView
				.findViewById(R.id.tv_classified_to_list);

		memorandumLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_memorandum);
		memorandumEdit = (EditText) contentView
				.findViewById(R.id.et_memorandum);

		deleteView = contentView.findViewById(R.id.ll_show_delete);

		// Every clickable row goes to onClick below, which switches on the view id.
		reminderMeView.setOnClickListener(this);
		repeatView.setOnClickListener(this);
		showMoreView.setOnClickListener(this);
		priorityView.setOnClickListener(this);
		classifiedView.setOnClickListener(this);
		memorandumEdit.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		// Keeps the reminder's notes in step with the edit box on every change.
		memorandumEdit.addTextChangedListener(new MemorandumWatcher(this));
	}

	/**
	 * Acts only if the popup exists and is showing, so a call before the first delete click does
	 * nothing.
	 */
	final void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * With no alert set, the text is the never string and the repeat row is hidden. Otherwise the
	 * format depends on the lunar flag and whether the locale country is CN. Lunar in CN uses
	 * formatDateTime. Non-lunar in CN uses formatReminderMe. Any other country builds
	 * "yy-MM-dd,weekday HH:mm" by hand.
	 */
	private void refreshDate() {// 刷新时间

		if (reminder.getIsReminder() == 0) {
			dateView.setText(R.string.never);
			repeatView.setVisibility(View.GONE);
		} else {
			repeatView.setVisibility(View.VISIBLE);
			System.out.println("rederMe  ...... ..  :"
					+ reminder.getReminderMe());
			if (reminder.getByLunar() == 1
					&& context.getResources().getConfiguration().locale
							.getCountry().equals("CN")) {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(reminder.getReminderMe());
				System.out.println("date1  ...... ..  :"
						+ DateFormatUtil.formatDateTime(c));
				dateView.setText(DateFormatUtil.formatDateTime(c));
			} else {
				Date d = new Date(reminder.getReminderMe());
				System.out.println("date2  ...... ..  :"
						+ DateFormatUtil.formatReminderMe(d));
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(reminder.getReminderMe());
				if (context.getResources().getConfiguration().locale
						.getCountry().equals("CN")) {
					System.out.println("date3  ...... ..  :"
							+ DateFormatUtil.formatDateTime(c));
					dateView.setText(DateFormatUtil.formatReminderMe(d));
				} else {
					System.out.println("date3  ...... ..  :"
							+ DateFormatUtil.formatDateTime(c));
					// 设置DateFormat
					SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
					StringBuilder tempTime = new StringBuilder();
					tempTime.append(sdf.format(d)).append(",");
					// getDay counts 0 for Sunday through 6 for Saturday, so adding one gives the 1
					// to 7 numbers that getDayOfWeekString takes; a Wednesday gives 3 + 1 = 4.
					int day = d.getDay() + 1;
					tempTime.append(
							DateUtils.getDayOfWeekString(day > 7 ? 1 : day,
									DateUtils.LENGTH_MEDIUM)).append(" ");

					Calendar tempCalendar = Calendar.getInstance();
					tempCalendar.setTime(d);
					int hour = tempCalendar.get(Calendar.HOUR_OF_DAY);
					// Pads hour and minute to two digits, so hour 9 and minute 5 print as 09:05.
					if (hour < 10) {
						tempTime.append("0");
					}
					tempTime.append(hour).append(":");
					int minute = tempCalendar.get(Calendar.MINUTE);
					if (minute < 10) {
						tempTime.append("0");
					}
					tempTime.append(minute);
					dateView.setText(tempTime.toString());
				}
			}

		}
		
		// Lunar reminders get a grey, unclickable repeat row. This check is separate from the
		// alert flag, so it applies even when no alert is set.
		if (reminder.getByLunar() == 1) {
			repeatLabelView.setTextColor(Color.GRAY);
			repeatValueView.setTextColor(Color.GRAY);
			repeatView.setClickable(false);
		} else {
			repeatLabelView.setTextColor(Color.BLACK);
			repeatValueView.setTextColor(Color.BLACK);
			repeatView.setClickable(true);
		}
	}

	/**
	 * Maps the repeat type to its string; a constant without a case here leaves the previous text
	 * in place.
	 */
	private void refreshRepeat() {
		switch (reminder.getRepeatType()) {
		case NONE:
			repeatValueView.setText(R.string.none);
			break;
		case EVERY_DAY:
			repeatValueView.setText(R.string.every_day);
			break;
		case EVERY_WEEK:
			repeatValueView.setText(R.string.every_week);
			break;
		case EVERY_TWO_WEEK:
			repeatValueView.setText(R.string.every_two_weeks);
			break;
		case EVERY_MONTH:
			repeatValueView.setText(R.string.every_month);
			break;
		case EVERY_YEAR:
			repeatValueView.setText(R.string.every_year);
			break;
		}
	}

	/**
	 * Same mapping for priority, where MEDIUM uses the middle string.
	 */
	private void refreshPriority() {
		switch (reminder.getPriority()) {
		case NONE:
			priorityValueView.setText(R.string.none);
			break;
		case LOW:
			priorityValueView.setText(R.string.low);
			break;
		case MEDIUM:
			priorityValueView.setText(R.string.middle);
			break;
		case HIGH:
			priorityValueView.setText(R.string.high);
			break;
		}
	}

	/**
	 * Shows the stored list name as is.
	 */
	private void refreshClassified() {
		classifiedValueView.setText(reminder.getLists());
	}

	/**
	 * The title bar's root serves as the sub view, while the content layout is the main view.
	 */
	@Override
	public final View getSubView() {
		return this.titleBar.root;
	}

	@Override
	public final Animation getEnterSubAnimation(ViewStatus status) {

		AlphaAnimation animation = null;
		if (status == null) {
			return null;
		}

		// The title bar fades in for the four sub-page statuses and LISTVIEW_STATUS; any other
		// status, or null, gives no animation.
		switch (status) {
		case REMINDER_ME_STATUS:
		case REMINDER_REPEAT_STATUS:
		case REMINDER_PRIORITY_STATUS:
		case REMINDER_CLASSIFIED_STATUS:
		case LISTVIEW_STATUS:
			animation = fadeInAnimation;
			break;
		default:
			animation = null;
		}

		return animation;
	}

	@Override
	public final View getMainView() {
		return contentView;
	}

	/**
	 * Covers the same statuses as getEnterSubAnimation.
	 */
	@Override
	public final Animation getExitSubAnimation(ViewStatus status) {
		AlphaAnimation animation = null;

		if (status == null) {
			return null;
		}

		switch (status) {
		case REMINDER_ME_STATUS:
		case REMINDER_REPEAT_STATUS:
		case REMINDER_PRIORITY_STATUS:
		case REMINDER_CLASSIFIED_STATUS:
		case LISTVIEW_STATUS:
			animation = fadeOutAnimation;
			break;
		default:
			animation = null;
		}

		return animation;
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onEntered(ViewStatus status) {
	}

	@Override
	public final void onSubViewEntered() {
	}

	@Override
	public final void onEnter(ViewStatus status) {
		// signals the page enters a new status
		if (status == ViewStatus.LIST_STATUS
				|| status == ViewStatus.DATE_STATUS) {
			this.currentStatus = status;
		}

		// The priority and notes rows are folded away behind the show-more row only on a fresh
		// entry from list or date; a return from a sub-page leaves them as they were.
		if (status == ViewStatus.LIST_STATUS
				|| status == ViewStatus.DATE_STATUS) {
			priorityView.setVisibility(View.GONE);
			memorandumLayout.setVisibility(View.GONE);
			showMoreView.setVisibility(View.VISIBLE);
		}

		// Without an intent, the rows keep what they showed before and no sub-page result is
		// applied.
		intent = null;
		intent = EventDispatcher.instance.getCurrentIntent();
		if (intent == null) {
			return;
		}

		switch (status) {
		// The empty DATE_STATUS block has no break, so it falls through into LIST_STATUS and both
		// statuses load the reminder the same way.
		case DATE_STATUS: {
		}
		case LIST_STATUS: {
			reminderId = intent.getLongExtra("_id", -1);// 传递参数id
			page = intent.getIntExtra("page", 0);
			// With no id, the previously loaded reminder and its rows stay as they were.
			if (reminderId == -1) {
				break;// 如果接收到的信息为空
			}
			reminder = ReminderItem.load(reminderId, context);// 保存的数据ID给到临时数据
			if (reminder != null) {
				// 填充数据
				reminderNameView.setText(reminder.getTitle());// 获取事件名称并显示

				System.out.println("fillData ME .....  "
						+ reminder.getReminderMe());
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(reminder.getReminderMe());
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				System.out.println("fillData ME ..... hour " + hour
						+ " minute :" + minute + "time " + cal.getTime());

				refreshDate();// 获取时间并显示

				refreshRepeat();// 获取重复并显示

				refreshPriority();// 获取优先级

				refreshClassified();// 显示分类

				// setText triggers MemorandumWatcher, which writes the same notes back; reminder
				// is already assigned here, so the write lands on the loaded item.
				memorandumEdit.setText(reminder.getNotes());

			} else {// 如果是新增数据
				System.out.println("fillData ME else  .....  " + reminder);
				// When no stored reminder matches the id, a fresh item is edited instead and every
				// row shows its defaults.
				reminder = new ReminderItem();// 新赋予一个ReminderItem
				reminderNameView.setText(reminder.getTitle());

				refreshDate();

				refreshRepeat();

				refreshPriority();

				refreshClassified();

				memorandumEdit.setText(reminder.getNotes());
			}
			break;
		}
		case REMINDER_ME_STATUS:
			// 获取消息
			reminder.setReminderMe(intent.getLongExtra("timeInMillis", 0));
			String dateString = intent.getStringExtra("date");

			int year = Integer.parseInt(dateString.substring(0, 4));
			int month = Integer.parseInt(dateString.substring(5, 7));
			int day = Integer.parseInt(dateString.substring(8, 10));

			System.out.println("year :" + year + " month :" + month + " day:"
					+ day + " hour :" + intent.getIntExtra("hour", 0)
					+ " minute :" + intent.getIntExtra("minute", 0));

			reminder.setYear(year);
			reminder.setMonth(month - 1);
			reminder.setDay(day);
			reminder.setHour(intent.getIntExtra("hour", 0));
			reminder.setMinute(intent.getIntExtra("minute", 0));
			reminder.setIsReminder(intent.getLongExtra("is_reminder", 0));
			reminder.setByLunar(intent.getLongExtra("is_by_lunar", 0));
			refreshDate();
			break;
		case REMINDER_REPEAT_STATUS:
			int repeatType = intent.getIntExtra("repeat", 0);
			// The extra is an ordinal, as onClick sends it. It must lie within the enum, and the
			// default 0 selects the first constant.
			reminder.setRepeatType(RepeatType.values()[repeatType]);
			refreshRepeat();
			break;
		case REMINDER_PRIORITY_STATUS:
			int priority = intent.getIntExtra("priority", 0);
			reminder.setPriority(Priority.values()[priority]);
			refreshPriority();
			break;
		// A list choice changes nothing here, and the list row is not refreshed.
		case REMINDER_CLASSIFIED_STATUS:
			break;
		}
	}

	@Override
	public final Animation getEnterMainAnimation(ViewStatus status) {
		if (status == null) {
			return null;
		}

		// Content slides in from the right when coming from the list or date status, and from the
		// left when coming back from a sub-page; other statuses, or null, give none.
		switch (status) {
		case LIST_STATUS:
		case DATE_STATUS:
			return slideInFromRight;

		case REMINDER_ME_STATUS:
		case REMINDER_REPEAT_STATUS:
		case REMINDER_PRIORITY_STATUS:
		case REMINDER_CLASSIFIED_STATUS:
			return slideInFromLeft;

		default:
			return null;
		}
	}

	@Override
	public final void onLeave() {
	}

	/**
	 * Mirrors getEnterMainAnimation: list and date pages leave to the right, sub-pages to the left.
	 */
	@Override
	public final Animation getExitMainAnimation(ViewStatus status) {

		TranslateAnimation animation = null;

		switch (status) {
		case LIST_STATUS:
		case DATE_STATUS:
			animation = slideOutToRight;
			break;

		case REMINDER_ME_STATUS:
		case REMINDER_REPEAT_STATUS:
		case REMINDER_PRIORITY_STATUS:
		case REMINDER_CLASSIFIED_STATUS:
			animation = slideOutToLeft;
			break;

		default:
			animation = null;

		}

		return animation;
	}

	/**
	 * Always consumes back. The first press closes an open delete popup; a later press returns to
	 * currentStatus without saving.
	 */
	@Override
	public final boolean handlesBack() {

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			EventDispatcher.instance.switchState(currentStatus, null);
		}
		return true;
	}

	@Override
	public final void onClick(View v) {

		// The alert, repeat and priority rows first close an open delete popup, so one tap
		// dismisses it and the next one navigates.
		switch (v.getId()) {
		case R.id.rl_reminder_me:
			if (popupWindow != null && popupWindow.isShowing()) {
				dismissPopup();
			} else {
				// The reminder-me sub-page gets the current time, alert flag and lunar flag, and
				// sends them back through onEnter.
				Intent intent = new Intent();
				// 设置需要传送的提醒时间数据
				intent.putExtra("timeInMillis", reminder.getReminderMe());
				intent.putExtra("is_reminder", reminder.getIsReminder());
				intent.putExtra("is_by_lunar", reminder.getByLunar());

				EventDispatcher.instance.switchState(ViewStatus.REMINDER_ME_STATUS, intent);
			}
			break;
		case R.id.rl_repeat:
			if (popupWindow != null && popupWindow.isShowing()) {
				dismissPopup();
			} else {

				Intent repeatIntent = new Intent();
				// Repeat and priority send the enum ordinal, which onEnter turns back into a
				// constant on return.
				repeatIntent.putExtra("repeat", reminder.getRepeatType().ordinal());
				EventDispatcher.instance.switchState(ViewStatus.REMINDER_REPEAT_STATUS,
						repeatIntent);
			}
			break;
		case R.id.ll_show_more:
			priorityView.setVisibility(View.VISIBLE);
			memorandumLayout.setVisibility(View.VISIBLE);

			// The tops still come from the last layout, because the visibility changes above are
			// not laid out yet. Tops of 400 and 500 give -100, so both views start 100 px higher
			// and slide down over 500 ms.
			TranslateAnimation animation = new TranslateAnimation(0, 0,
					showMoreView.getTop() - deleteView.getTop(), 0);
			animation.setDuration(500);
			deleteView.startAnimation(animation);
			// One animation object drives both views, so they move together.
			memorandumLayout.startAnimation(animation);
			showMoreView.setVisibility(View.GONE);

			break;
		case R.id.rl_priority:
			if (popupWindow != null && popupWindow.isShowing()) {
				dismissPopup();
			} else {
				Intent priorityIntent = new Intent();
				priorityIntent.putExtra("priority", reminder.getPriority()
						.ordinal());
				EventDispatcher.instance.switchState(ViewStatus.REMINDER_PRIORITY_STATUS,
						priorityIntent);
			}
			break;
		case R.id.rl_classified_to_list:
			EventDispatcher.instance.switchState(ViewStatus.REMINDER_CLASSIFIED_STATUS, null);
			break;
		case R.id.ll_show_delete:
			// Opens only when the popup is not already showing. The content and window are built
			// once, with listeners that hold this page, and reused on later clicks.
			if (popupWindow == null || !popupWindow.isShowing()) {
				if (deletePopupView == null) {
					deletePopupView = (LinearLayout) inflater.inflate(
							R.layout.reminder_delete_popupwindow, null);
				}

				if (popupWindow == null && deletePopupView != null) {
					popupWindow = new PopupWindow(deletePopupView,
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					Button deleteButton = (Button) deletePopupView
							.findViewById(R.id.btn_delete);
					Button cancelButton = (Button) deletePopupView
							.findViewById(R.id.btn_cancel);
					deleteButton
							.setOnClickListener(new DeleteConfirmListener(this));
					cancelButton
							.setOnClickListener(new DeleteCancelListener(this));

					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.setAnimationStyle(R.style.DeletePopupAnimation);
				}

				// Each showing plays the enter animation on the content as well as the window's
				// own animation style, anchored at the bottom centre of the content view.
				Animation popup_enter = AnimationUtils.loadAnimation(context,
						R.anim.delete_popup_enter);
				deletePopupView.startAnimation(popup_enter);
				popupWindow.showAtLocation(contentView,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		}
	}
}
