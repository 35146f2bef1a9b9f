/*
 * Issue 5, jobs 1-10: the pages and the navigator, driven from ReminderActivity.
 */
package org.ralvoto.reminder.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralvoto.reminder.ReminderActivity;
import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminder.adapter.CalendarAdapter;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.Page;
import org.ralvoto.reminder.util.ReminderItem;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.wheel.WheelView;
import org.ralvoto.reminder.widget.Calendar.CalendarView;
import org.ralvoto.reminder.widget.Calendar.LunarDate;
import org.ralvoto.reminder.widget.CircleListView;
import org.ralvoto.reminder.widget.DateListItem;
import org.ralvoto.reminder.widget.DateStateContentViewPage;
import org.ralvoto.reminder.widget.EditOnceEditText;
import org.ralvoto.reminder.widget.ListStateContentViewPage;
import org.ralvoto.reminder.widget.ScrollLayout;
import org.ralvoto.reminderpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives ReminderActivity's pages through taps, key presses and touch events, then checks the
 * dispatcher's current status, the shown views and the rows in ReminderProvider. Most action
 * helpers idle the main looper for two seconds after acting so posted page switches settle before
 * assertions; type() does not, and its row is read from the database at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	/**
	 * The test application, used for database access, resources and preference edits.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The activity under test, set by start(); every helper that searches the window needs start()
	 * first.
	 */
	private ReminderActivity a;

	private void start() {
		a = Robolectric.buildActivity(ReminderActivity.class).setup().get();
		idle();
	}

	/**
	 * Advances the main looper's clock by two seconds, running every task due in that time,
	 * delayed ones included.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static ViewStatus status() {
		return EventDispatcher.instance.currentStatus;
	}

	/**
	 * Reads the dispatcher's private currentState field by reflection and casts it to whatever
	 * type the caller assigns; a wrong target type throws ClassCastException at the assignment.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T page() throws Exception {
		Field f = EventDispatcher.class.getDeclaredField("currentState");
		f.setAccessible(true);
		return (T) f.get(EventDispatcher.instance);
	}

	/**
	 * Writes the reminder straight to the database without the UI; rows added before start()
	 * appear in the list once it loads.
	 */
	private long add(String title) {
		return new ReminderItem().create(title, 0, app);
	}

	/** The first shown view of the type with the id (0: any) and, when not null, the text. */
	private static View find(View root, Class<?> type, int id, String text) {
		// Stops at hidden views, so nothing inside a hidden group is found. id 0 means any id and
		// a null text any text; with a text, the view is read as a TextView. Returns the first
		// pre-order match.
		if (!root.isShown()) return null;
		if (type.isInstance(root) && (id == 0 || root.getId() == id)
				&& (text == null || text.equals(((TextView) root).getText().toString()))) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), type, id, text);
				if (v != null) return v;
			}
		}
		return null;
	}

	private View v(int id) {
		// First shown view with the id anywhere in the window, unlike findViewById, which also
		// returns hidden views.
		return find(a.getWindow().getDecorView(), View.class, id, null);
	}

	private TextView button(String text) {
		// First shown TextView, buttons included, whose text equals the label; null when none, so
		// tap(String) then throws.
		return (TextView) find(a.getWindow().getDecorView(), TextView.class, 0, text);
	}

	private void tap(String text) {
		button(text).performClick();
		idle();
	}

	/** Types the title into the add page's input row and taps its add button. */
	private void type(String title) {
		// The input is the shown EditOnceEditText with no id; the add button is taken as its
		// parent's second child, so that layout order must hold.
		EditText input = (EditText) find(a.getWindow().getDecorView(), EditOnceEditText.class, View.NO_ID, null);
		input.setText(title);
		((ViewGroup) input.getParent()).getChildAt(1).performClick();
	}

	private void tap(int id) {
		v(id).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Queries the provider with the selection and arguments and moves to the first row; an empty
	 * result is read through getCount, since there is then no row to move to.
	 */
	private Cursor query(String selection, String... args) {
		Cursor c = app.getContentResolver().query(ReminderProvider.REMINDER_URI, ReminderProvider.REMINDER_COLUMNS,
				selection, args, null);
		c.moveToFirst();
		return c;
	}

	private Cursor row(long id) {
		return query("_id = ?", String.valueOf(id));
	}

	private ListStateContentViewPage listPage(int index) {
		// Index 1 of the scroll layout is the Reminders page shown at start and index 0 is
		// Completed, as the first test checks.
		return (ListStateContentViewPage) ((ScrollLayout) v(R.id.scr)).getChildAt(index);
	}

	private static View item(ListView list, int position) {
		// Builds a fresh row from the adapter with no convert view; the row is not attached to the
		// window.
		return list.getAdapter().getView(position, null, list);
	}

	private static void clickItem(ListView list, int position) {
		// Reports an item click with the row view, the position and the position as id, then
		// idles.
		list.performItemClick(item(list, position), position, position);
		idle();
	}

	private void back() {
		// Calls onKeyDown directly with a back key-down event, skipping the window's key dispatch.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private static int dayOf(long millis) {
		// Days are compared by DAY_OF_YEAR only; today(n) adds n calendar days to now, so today(1)
		// is tomorrow.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c.get(Calendar.DAY_OF_YEAR);
	}

	private static int today(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return c.get(Calendar.DAY_OF_YEAR);
	}

	@Test
	public void listShowsRemindersWithDotsAndSwipeOrDotShowsCompleted() {
		start();
		assertEquals(ViewStatus.LIST_STATUS, status());
		ScrollLayout scr = (ScrollLayout) v(R.id.scr);
		ViewGroup dots = (ViewGroup) v(R.id.layout_scr_bottom);
		// Two dots, one per list page, and the Reminders page at index 1 is current at start.
		assertEquals(2, dots.getChildCount());
		assertEquals(1, scr.getCurScreen());
		assertEquals("Reminders", listPage(1).getTitle());
		long t = SystemClock.uptimeMillis();
		// Four touch points 100 px apart, 10 ms apart: DOWN at 20, MOVE at 120 and 220, UP at 320.
		// The 300 px rightward drag must scroll to the page on the left, index 0.
		float[] xs = { 20, 120, 220, 320 };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			scr.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xs[i], 100, 0));
		}
		idle();
		assertEquals(0, scr.getCurScreen());
		// Dots are found by ids equal to their page index: tapping id 1 goes to page 1 and id 0
		// back to page 0.
		v(R.id.layout_scr_bottom).findViewById(1).performClick();
		idle();
		assertEquals(1, scr.getCurScreen());
		v(R.id.layout_scr_bottom).findViewById(0).performClick();
		idle();
		assertEquals(0, scr.getCurScreen());
		assertEquals("Completed", ((ListStateContentViewPage) scr.getChildAt(scr.getCurScreen())).getTitle());
	}

	@Test
	public void plusOnListAddsTypedReminderAndFinishShowsItInTheList() throws Exception {
		start();
		// The plus on the Reminders page opens the add state; adding writes the row at once,
		// before Done is tapped.
		listPage(1).findViewById(R.id.ibtn_add_group).performClick();
		idle();
		assertEquals(ViewStatus.ADD_STATUS, status());
		type("Buy milk");
		Cursor c = query("title = ?", "Buy milk");
		assertEquals(1, c.getCount());
		// The new row's column 9 must equal the title of the page the add began from.
		assertEquals("Reminders", c.getString(9));
		tap("Done");
		assertEquals(ViewStatus.LIST_STATUS, status());
		ListView list = listPage(1).getListView();
		assertEquals("Buy milk", ((DateListItem) item(list, 0)).getTitle());
	}

	@Test
	public void detailShowsFieldsSubPagesReturnChoicesFinishSavesAndCancelDiscards() throws Exception {
		long id = add("Pay rent");
		start();
		clickItem(listPage(1).getListView(), 0);
		assertEquals(ViewStatus.REMINDER_DETAIL_STATUS, status());
		assertEquals("Pay rent", text(R.id.tv_reminder_name));
		// A new reminder shows Never for its date and None for repeat, in the Reminders list.
		assertEquals("Never", text(R.id.tv_reminder_date));
		assertEquals("None", text(R.id.tv_repeat));
		assertEquals("Reminders", text(R.id.tv_classified_to_list));
		tap(R.id.ll_show_more);
		assertEquals("None", text(R.id.tv_priority));
		((EditText) v(R.id.et_memorandum)).setText("landlord");

		tap(R.id.rl_reminder_me);
		assertEquals(ViewStatus.REMINDER_ME_STATUS, status());
		// iv_check switches the reminder on before the date window is opened.
		tap(R.id.iv_check);
		tap(R.id.rl_solar_date_window);
		// The current page is the date-time page; its datePopup and baseCalendar are read
		// directly.
		DateTimePage me = page();
		assertTrue(me.datePopup.isShowing());
		// Copied before the wheels move, so the expected alarm time can be built from it later.
		Calendar due = (Calendar) me.baseCalendar.clone();
		View wheels = me.datePopup.getContentView();
		((WheelView) wheels.findViewById(R.id.wv_date)).setCurrentItem(1073741824);
		((WheelView) wheels.findViewById(R.id.wv_hour)).setCurrentItem(9);
		((WheelView) wheels.findViewById(R.id.wv_minutes)).setCurrentItem(30);
		// With the date wheel at item 1073741824, hour 9 and minute 30, Done returns to the detail
		// page and the date text must end in 09:30.
		tap("Done");
		assertEquals(ViewStatus.REMINDER_DETAIL_STATUS, status());
		assertTrue(text(R.id.tv_reminder_date), text(R.id.tv_reminder_date).endsWith(" 09:30"));

		tap(R.id.rl_repeat);
		assertEquals(ViewStatus.REMINDER_REPEAT_STATUS, status());
		tap(R.id.rl_repeat_everyday);
		tap("Done");
		assertEquals("Every day", text(R.id.tv_repeat));
		tap(R.id.rl_priority);
		assertEquals(ViewStatus.REMINDER_PRIORITY_STATUS, status());
		tap(R.id.rl_priority_high);
		tap("Done");
		assertEquals("High", text(R.id.tv_priority));
		tap(R.id.rl_classified_to_list);
		assertEquals(ViewStatus.REMINDER_CLASSIFIED_STATUS, status());
		assertEquals(5, ((ViewGroup) v(R.id.ll_rminder_classified)).getChildCount());
		tap("Done");
		assertEquals(ViewStatus.REMINDER_DETAIL_STATUS, status());

		// The outer Done saves the whole edit and returns to the list.
		tap("Done");
		assertEquals(ViewStatus.LIST_STATUS, status());
		// Checks the saved row by column index in REMINDER_COLUMNS: 4, 6 and 8 as numbers, and 2
		// as the memo typed earlier.
		Cursor c = row(id);
		assertEquals(1, c.getInt(4));
		assertEquals(1, c.getInt(6));
		assertEquals(3, c.getInt(8));
		assertEquals("landlord", c.getString(2));
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The expected alarm is one day after baseCalendar at 09:30:00.000, and it must be the
		// next armed alarm.
		due.add(Calendar.DATE, 1);
		due.set(Calendar.HOUR_OF_DAY, 9);
		due.set(Calendar.MINUTE, 30);
		due.set(Calendar.SECOND, 0);
		due.set(Calendar.MILLISECOND, 0);
		assertEquals(due.getTimeInMillis(), shadowOf(am).getNextScheduledAlarm().triggerAtTime);

		// Second visit: a sub-page Cancel keeps High, a sub-page Done changes repeat on screen,
		// and the outer Cancel discards that, so column 6 stays 1.
		clickItem(listPage(1).getListView(), 0);
		tap(R.id.ll_show_more);
		tap(R.id.rl_priority);
		tap(R.id.rl_priority_low);
		tap("Cancel");
		assertEquals("High", text(R.id.tv_priority));
		tap(R.id.rl_repeat);
		tap(R.id.rl_repeat_none);
		tap("Done");
		assertEquals("None", text(R.id.tv_repeat));
		tap("Cancel");
		assertEquals(ViewStatus.LIST_STATUS, status());
		assertEquals(1, row(id).getInt(6));
	}

	@Test
	public void deletePopupDeletesAndReturnsOrCancelCloses() throws Exception {
		long id = add("Old note");
		add("Keep");
		start();
		clickItem(listPage(1).getListView(), 0);
		tap(R.id.ll_show_delete);
		ReminderDetailPage detail = page();
		// The delete popup belongs to the detail page; its Cancel only closes it and keeps the
		// detail status, its Delete removes the row and returns to the list.
		assertTrue(detail.popupWindow.isShowing());
		detail.popupWindow.getContentView().findViewById(R.id.btn_cancel).performClick();
		idle();
		assertFalse(detail.popupWindow.isShowing());
		assertEquals(ViewStatus.REMINDER_DETAIL_STATUS, status());
		tap(R.id.ll_show_delete);
		detail.popupWindow.getContentView().findViewById(R.id.btn_delete).performClick();
		idle();
		assertFalse(detail.popupWindow.isShowing());
		assertEquals(ViewStatus.LIST_STATUS, status());
		// The deleted row is gone and Keep moves to the first list position.
		assertEquals(0, row(id).getCount());
		assertEquals("Keep", ((DateListItem) item(listPage(1).getListView(), 0)).getTitle());
	}

	@Test
	public void tickingMovesToCompletedAndFinishedHeaderCountsAndOpensCompleted() {
		long id = add("Walk dog");
		add("Feed cat");
		start();
		ListStateContentViewPage reminders = listPage(1);
		// The checkbox is clicked on a freshly built row; the tick must move the row to Completed
		// in the database and raise the header's finished count to 1.
		item(reminders.getListView(), 0).findViewById(R.id.dispatch_item_select_user_ckb).performClick();
		idle();
		Cursor c = row(id);
		assertEquals(1, c.getInt(10));
		assertEquals("Completed", c.getString(9));
		assertEquals("1", ((TextView) reminders.findViewById(R.id.tv_finished_number)).getText().toString());
		// Tapping the list head must switch the scroll layout to the Completed page, index 0.
		reminders.findViewById(R.id.rl_list_head).performClick();
		idle();
		ScrollLayout scr = (ScrollLayout) v(R.id.scr);
		assertEquals(0, scr.getCurScreen());
		ListView done = listPage(0).getListView();
		boolean shown = false;
		// Checks every adapter position and compares only DateListItem rows; other row types are
		// skipped.
		for (int i = 0; i < done.getAdapter().getCount(); i++) {
			View row = item(done, i);
			shown |= row instanceof DateListItem && "Walk dog".equals(((DateListItem) row).getTitle());
		}
		assertTrue(shown);
	}

	@Test
	public void listsPageTicksCurrentListReturnsToTappedOneAndDeletesFinished() {
		add("Done one");
		add("Open one");
		start();
		// Ticks the first reminder so a finished row exists; on the Lists page the current list is
		// expected at checked position 1.
		item(listPage(1).getListView(), 0).findViewById(R.id.dispatch_item_select_user_ckb).performClick();
		tap("Lists");
		assertEquals(ViewStatus.LISTVIEW_STATUS, status());
		ListView lists = (ListView) v(R.id.listviewstate_content_search_result);
		assertEquals(1, lists.getCheckedItemPosition());
		// Tapping position 0 returns to the list state on scroll page 0, and the Lists page then
		// checks position 0.
		clickItem(lists, 0);
		assertEquals(ViewStatus.LIST_STATUS, status());
		assertEquals(0, ((ScrollLayout) v(R.id.scr)).getCurScreen());
		tap("Lists");
		assertEquals(0, lists.getCheckedItemPosition());
		assertTrue(button("Edit").isEnabled());
		// Edit mode: delete control, delete button, then the dialog's delete, which must remove
		// every row with state = 1 and leave Edit disabled.
		tap("Edit");
		View finished = item(lists, 0);
		finished.findViewById(R.id.listview_item_delete_control).performClick();
		finished.findViewById(R.id.listview_item_delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
		idle();
		assertEquals(0, query("state = 1").getCount());
		assertFalse(button("Edit").isEnabled());
	}

	@Test
	public void datePageFlipsDaysByStripAndTodayAndPlusAddsOnShownDay() {
		start();
		tap("Date");
		assertEquals(ViewStatus.DATE_STATUS, status());
		// Each flip page reports its day through getTime; rightBtn moves forward one day.
		CircleListView pages = (CircleListView) v(R.id.flippage_widget);
		assertEquals(today(0), dayOf(((DateStateContentViewPage) pages.getCurrentChild()).getTime()));
		tap(R.id.rightBtn);
		assertEquals(today(1), dayOf(((DateStateContentViewPage) pages.getCurrentChild()).getTime()));
		// From tomorrow, tapping strip child id 3 must show the day after tomorrow.
		v(R.id.layout).findViewById(3).performClick();
		idle();
		assertEquals(today(2), dayOf(((DateStateContentViewPage) pages.getCurrentChild()).getTime()));
		tap("Today");
		assertEquals(today(0), dayOf(((DateStateContentViewPage) pages.getCurrentChild()).getTime()));
		tap(R.id.rightBtn);
		// The plus on tomorrow's page adds a reminder on that day: columns 12 and 13 must equal
		// tomorrow's Calendar.MONTH (0-based) and day of month, and Done returns to the date
		// state.
		pages.getCurrentChild().findViewById(R.id.ibtn_add_group).performClick();
		idle();
		assertEquals(ViewStatus.ADD_STATUS, status());
		type("Dentist");
		Cursor c = query("title = ?", "Dentist");
		assertEquals(1, c.getCount());
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), c.getInt(13));
		assertEquals(tomorrow.get(Calendar.MONTH), c.getInt(12));
		tap("Done");
		assertEquals(ViewStatus.DATE_STATUS, status());
	}

	@Test
	public void calendarMarksTodayWithLunarLabelsAndTapOpensThatDay() {
		final List<String> texts = new ArrayList<String>();
		final List<RectF> marks = new ArrayList<RectF>();
		// A real 800x800 bitmap canvas that records drawn strings, and records as marks only
		// rectangles drawn with paint alpha 100; exactly one mark is expected, for today.
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String s, float x, float y, Paint p) {
				texts.add(s);
			}

			@Override
			public void drawRect(float l, float t, float r, float b, Paint p) {
				if (p.getAlpha() == 100) marks.add(new RectF(l, t, r, b));
			}
		};
		start();
		tap("Date");
		tap("Calendar");
		assertEquals(ViewStatus.CALENDER_STATUS, status());
		ListView months = (ListView) v(R.id.lv_calendar);
		// The assertions below expect adapter item 12 to be the month that holds today.
		CalendarView month = (CalendarView) ((CalendarAdapter) months.getAdapter()).getItem(12);
		month.draw(canvas);
		assertEquals(1, marks.size());
		String lunar = new LunarDate(Calendar.getInstance()).getText();
		assertTrue(texts.contains(lunar));
		// Turning the lunar preference off must drop the label on the next draw of the same view,
		// without rebuilding it.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.chinese_calendar_open_key), false).commit();
		texts.clear();
		month.draw(canvas);
		assertFalse(texts.contains(lunar));
		RectF mark = marks.get(0);
		// An ACTION_UP at the centre of the mark is a tap on today and must open the date page on
		// that day.
		month.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, mark.centerX(), mark.centerY(), 0));
		idle();
		assertEquals(ViewStatus.DATE_STATUS, status());
		CircleListView pages = (CircleListView) v(R.id.flippage_widget);
		assertEquals(today(0), dayOf(((DateStateContentViewPage) pages.getCurrentChild()).getTime()));
		tap("Calendar");
		tap("OK");
		assertEquals(ViewStatus.DATE_STATUS, status());
	}

	@Test
	public void searchShowsMatchesWithListAndTapFlagsItOrCancelReturns() {
		long id = add("Buy milk");
		add("Call mom");
		start();
		tap("Lists");
		// Focusing the Lists page's search box enters the search state; Cancel there returns to
		// Lists.
		v(R.id.listviewstate_content_search_edit).requestFocus();
		idle();
		assertEquals(ViewStatus.SEARCH_STATUS, status());
		tap("Cancel");
		assertEquals(ViewStatus.LISTVIEW_STATUS, status());
		v(R.id.listviewstate_content_search_edit).requestFocus();
		idle();
		((EditText) v(R.id.searchstate_content_search_edit)).setText("milk");
		// Typing milk must leave one result showing its title and list name.
		ListView results = (ListView) v(R.id.searchstate_content_search_result);
		assertEquals(1, results.getAdapter().getCount());
		View hit = item(results, 0);
		assertEquals("Buy milk", ((TextView) hit.findViewById(R.id.search_result_item_title)).getText().toString());
		assertEquals("Reminders", ((TextView) hit.findViewById(R.id.search_result_item_list)).getText().toString());
		// Tapping a result returns to the list on page 1 and colours that reminder's row red.
		clickItem(results, 0);
		assertEquals(ViewStatus.LIST_STATUS, status());
		assertEquals(1, ((ScrollLayout) v(R.id.scr)).getCurScreen());
		DateListItem flagged = (DateListItem) item(listPage(1).getListView(), 0);
		assertEquals(Long.valueOf(id), flagged.getID());
		assertEquals(app.getResources().getColor(R.color.red), flagged.getEdit().getCurrentTextColor());
	}

	private float titleSize() throws Exception {
		// Text size of the first child of titlebar_center in the current page's view, reached
		// through page().
		View center = ((Page) page()).getSubView().findViewById(R.id.titlebar_center);
		return ((TextView) ((ViewGroup) center).getChildAt(0)).getTextSize();
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void pageTitlesKeepTheirSizeOnDenseScreens() throws Exception {
		add("Read");
		start();
		float size = app.getResources().getDimension(R.dimen.state_titlebar_center_text);
		tap("Lists");
		assertEquals(size, titleSize(), 0.5f);
		v(R.id.listviewstate_content_search_edit).requestFocus();
		idle();
		assertEquals(size, titleSize(), 0.5f);
		tap("Cancel");
		back();
		tap("Date");
		tap("Calendar");
		assertEquals(size, titleSize(), 0.5f);
		back();
		tap("List");
		clickItem(listPage(1).getListView(), 0);
		assertEquals(size, titleSize(), 0.5f);
		tap(R.id.ll_show_more);
		tap(R.id.rl_reminder_me);
		assertEquals(size, titleSize(), 0.5f);
		tap(R.id.iv_check); // the repeat row shows once the reminder is on
		tap("Done");
		// Each sub-page is opened from the detail page, measured, then left with Cancel.
		for (int row : new int[] { R.id.rl_repeat, R.id.rl_priority, R.id.rl_classified_to_list }) {
			tap(row);
			assertEquals(size, titleSize(), 0.5f);
			tap("Cancel");
		}
	}

	@Test
	public void backClosesPopupsAndEditModeFirstThenNavigatesAndLeavesFromList() throws Exception {
		add("Read");
		start();
		clickItem(listPage(1).getListView(), 0);
		tap(R.id.ll_show_delete);
		// Back first closes the delete popup and stays on the detail page.
		back();
		assertFalse(((ReminderDetailPage) page()).popupWindow.isShowing());
		assertEquals(ViewStatus.REMINDER_DETAIL_STATUS, status());
		tap(R.id.rl_reminder_me);
		tap(R.id.iv_check);
		tap(R.id.rl_solar_date_window);
		DateTimePage me = page();
		((WheelView) me.datePopup.getContentView().findViewById(R.id.wv_hour)).setCurrentItem((me.hour + 1) % 24);
		// With the hour wheel moved one step, back closes the picker without applying it; the
		// second back leaves the reminder-me page.
		back();
		assertFalse(me.datePopup.isShowing());
		back();
		assertEquals(ViewStatus.REMINDER_DETAIL_STATUS, status());
		// The picker opened on the next visit shows that visit's time, not the wheels left behind.
		tap(R.id.rl_reminder_me);
		tap(R.id.iv_check);
		tap(R.id.rl_solar_date_window);
		// Reopening must show me.hour again, so the picker is reset from the page's time on each
		// opening.
		assertEquals(me.hour, ((WheelView) me.datePopup.getContentView().findViewById(R.id.wv_hour)).getCurrentItem());
		// Three backs close the picker, leave the reminder-me page and leave the detail page,
		// ending on the list.
		back();
		back();
		back();
		assertEquals(ViewStatus.LIST_STATUS, status());
		tap("Lists");
		tap("Edit");
		// In edit mode back only leaves edit mode and keeps the Lists state with its Edit button;
		// the next back goes to the list.
		back();
		assertEquals(ViewStatus.LISTVIEW_STATUS, status());
		assertNotNull(button("Edit"));
		back();
		assertEquals(ViewStatus.LIST_STATUS, status());
		tap("Date");
		tap("Calendar");
		back();
		assertEquals(ViewStatus.DATE_STATUS, status());
		tap("List");
		// Back from the list state is the step that finishes the activity.
		assertFalse(a.isFinishing());
		back();
		assertTrue(a.isFinishing());
	}
}
