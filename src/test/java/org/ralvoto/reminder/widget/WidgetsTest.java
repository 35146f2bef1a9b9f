/*
 * Widget jobs (issue 6) in the running app: the date page's day pager, the date/time wheels,
 * lunar dates on the calendar and the detail page, the add page, and the lists page's delete
 * control; then the rules they rest on (wheel adapters, LunarDate).
 */
package org.ralvoto.reminder.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralvoto.reminder.ItemState;
import org.ralvoto.reminder.ReminderActivity;
import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ReminderItem;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.wheel.WheelView;
import org.ralvoto.reminder.wheel.adapters.DateWheelAdapter;
import org.ralvoto.reminder.wheel.adapters.NumericWheelAdapter;
import org.ralvoto.reminder.widget.Calendar.CalendarView;
import org.ralvoto.reminder.widget.Calendar.LunarDate;
import org.ralvoto.reminderpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private ReminderActivity act;

	/**
	 * Builds the real activity through create, start and resume, then drains the main looper so
	 * work it posted while starting has run before a test looks at its views.
	 */
	private void start() {
		act = Robolectric.buildActivity(ReminderActivity.class).setup().get();
		idle();
	}

	/**
	 * Advances the paused main looper by two seconds of clock time, running every runnable and
	 * animation frame due in that window. Anything scheduled later than two seconds would still be
	 * pending afterwards.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/**
	 * Page switches go through the shared EventDispatcher instance and are followed by an idle, so
	 * the new page and title bar are in place before assertions read them. Every caller runs
	 * start() first.
	 */
	private void go(ViewStatus status, Intent intent) {
		EventDispatcher.instance.switchState(status, intent);
		idle();
	}

	/** The shown page's content (which = content_container) or title bar (title_container). */
	private View shown(int which) {
		// Takes the first visible child of the container as the shown page. If none is visible the
		// result is null, and callers such as text() would then fail with a NullPointerException.
		ViewGroup box = act.findViewById(which);
		for (int i = 0; i < box.getChildCount(); i++) {
			if (box.getChildAt(i).getVisibility() == View.VISIBLE) {
				return box.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
	 * with that id exists under root.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A finger drag by (dx, dy), slow enough not to fling. */
	private static void drag(View v, float dx, float dy) {
		// The gesture is measured from the view's centre, so the view must already be laid out.
		// The up comes 980 ms after the only move and at the same spot, which keeps the measured
		// release speed near zero.
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		idle();
	}

	/**
	 * Both ends are compared as local dates in the default zone, so the time of day is ignored and
	 * past days give negative counts. For example, a page time anywhere in tomorrow gives 1.
	 */
	private static long daysFromToday(long millis) {
		return ChronoUnit.DAYS.between(LocalDate.now(),
				Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate());
	}

	/**
	 * Records strings by overriding two drawText overloads on a throwaway canvas instead of
	 * reading pixels. Text drawn through any other overload is not captured. An unlaid view is
	 * first measured with unspecified specs and laid out at its measured size.
	 */
	private static List<String> drawnTexts(View v) {
		final List<String> texts = new ArrayList<String>();
		if (v.getWidth() == 0) {
			v.measure(0, 0);
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		}
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}

			@Override
			public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
				texts.add(text.subSequence(start, end).toString());
			}
		});
		return texts;
	}

	/**
	 * A null title drops both the selection and its argument, so the result counts every reminder
	 * row. The cursor is closed before returning.
	 */
	private int count(String title) {
		Cursor c = act.getContentResolver().query(ReminderProvider.REMINDER_URI, null,
				title == null ? null : "title = ?", title == null ? null : new String[] { title }, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * Returns the cursor already moved to its first row. The caller must close it. Column indexes
	 * read by callers follow the order of ReminderProvider.REMINDER_COLUMNS, and on an empty
	 * result the getters throw because no row is current.
	 */
	private static Cursor rows(Context ctx, String title) {
		Cursor c = ctx.getContentResolver().query(ReminderProvider.REMINDER_URI,
				ReminderProvider.REMINDER_COLUMNS, "title = ?", new String[] { title }, null);
		c.moveToFirst();
		return c;
	}

	// Job 1: the date page's pager lands on the asked day page, tells its listener, recycles pages.
	@Test
	public void datePagerSettlesOnAskedPagesAndSwipesOnePage() {
		start();
		go(ViewStatus.DATE_STATUS, null);
		CircleListView pager = act.findViewById(R.id.flippage_widget);
		List<Integer> heard = new ArrayList<Integer>();
		// Every page index the pager reports is appended in order, so the final assertion checks
		// both which moves were reported and their sequence.
		pager.setOnPageChangeListener(heard::add);
		// Collects distinct page views across all moves, so the final size check shows that the
		// pager reuses its page views instead of making new ones.
		Set<View> pages = new HashSet<View>();

		// Page 3 is asserted to be two days from today, so page n shows today plus n minus 1 days.
		// On that rule page 4 is three days ahead and page 5 is four.
		pager.setSelection(3);
		pages.add(pager.getCurrentChild());
		assertEquals(2, daysFromToday(((DateStateContentViewPage) pager.getCurrentChild()).getTime()));
		// showPage(5), next, previous and previous step through pages 5, 6, 5 and 4, matching the
		// reported 3, 5, 6, 5, 4 and the three-days check that follows.
		pager.showPage(5);
		idle();
		pages.add(pager.getCurrentChild());
		pager.showNext();
		idle();
		pager.showPrevious();
		idle();
		pager.showPrevious();
		idle();
		assertEquals(3, daysFromToday(((DateStateContentViewPage) pager.getCurrentChild()).getTime()));
		pages.add(pager.getCurrentChild());

		// A leftward swipe from x 250 to x 100: five 30-pixel moves 10 ms apart, then release at
		// 60 ms. That is fast enough to flip forward one page, from 4 to 5, which is the last
		// reported index.
		long t = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
		for (int i = 1; i <= 5; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 250 - 30 * i, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y, 0));
		idle();
		assertEquals(List.of(3, 5, 6, 5, 4, 5), heard);
		assertEquals(4, daysFromToday(((DateStateContentViewPage) pager.getCurrentChild()).getTime()));
		// Only one page view stays attached after settling, and the set of pages seen holds at
		// most two views across all the moves above.
		assertEquals(1, pager.getChildCount());
		pages.add(pager.getCurrentChild());
		assertTrue(pages.size() <= 2);
	}

	// The pager rebinds its pages when the day data changes (DatePagerAdapter.notifyDataSetChanged).
	@Test
	public void datePagerRebindsPagesWhenDataChanges() {
		start();
		go(ViewStatus.DATE_STATUS, null);
		CircleListView pager = act.findViewById(R.id.flippage_widget);
		// Counts the rows of the page shown on entry. The later check relies on that page being
		// today's.
		int before = ((DateStateContentViewPage) pager.getCurrentChild()).getAdapter().getCount();
		Calendar now = Calendar.getInstance();
		ReminderItem item = new ReminderItem();
		item.setYear(now.get(Calendar.YEAR));
		item.setMonth(now.get(Calendar.MONTH));
		item.setDay(now.get(Calendar.DAY_OF_MONTH));
		// Adds a reminder dated today through the same content provider the page reads. The
		// adapter is then told its data changed, so the shown page must rebind to count the new
		// row.
		item.create("today", 0L, act);
		((BaseAdapter) pager.getAdapter()).notifyDataSetChanged();
		idle();
		assertEquals(before + 1, ((DateStateContentViewPage) pager.getCurrentChild()).getAdapter().getCount());
	}

	// Job 2: the wheels start on the reminder's date and time, turn the shown values and wrap.
	@Test
	public void dateTimeWheelsStartOnReminderTurnAndWrap() {
		start();
		// 2012-05-25 00:59 puts the hour wheel at its lowest value and the minute wheel at its
		// highest, so one row of movement on each of them must wrap around.
		Calendar when = new GregorianCalendar(2012, Calendar.MAY, 25, 0, 59);
		go(ViewStatus.REMINDER_ME_STATUS, new Intent().putExtra("timeInMillis", when.getTimeInMillis())
				.putExtra("is_reminder", 1L));
		View page = shown(R.id.content_container);
		page.findViewById(R.id.rl_solar_date_window).performClick();
		idle();
		// Clicking the solar date row opens a popup window. Robolectric's application shadow
		// returns the latest one, and the wheels are looked up in its content view.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView date = popup.findViewById(R.id.wv_date);
		WheelView hour = popup.findViewById(R.id.wv_hour);
		WheelView minutes = popup.findViewById(R.id.wv_minutes);
		// The date wheel starts at index 1073741823, which the adapter test below maps to the base
		// day itself. The drawn label carries the trailing space that DateWheelAdapter writes.
		assertEquals(1073741823, date.getCurrentItem());
		assertEquals(0, hour.getCurrentItem());
		assertEquals(59, minutes.getCurrentItem());
		assertTrue(drawnTexts(date).contains("2012-05-25 "));

		// Takes one item as a fifth of the wheel's height, so each drag moves exactly one row.
		// Dragging the hour down shows the value before 0, wrapping to 23. Dragging the minutes up
		// moves 59 on to 00. Two rows up on the date moves it from the 25th to the 27th.
		int item = hour.getHeight() / 5;
		drag(hour, 0, item);
		drag(minutes, 0, -item);
		drag(date, 0, -2 * item);
		assertEquals(23, hour.getCurrentItem());
		// The page's own hour, minute and date labels are read, which checks that turning the
		// wheels writes back to the page and not only to the popup.
		assertEquals("23", text(page, R.id.tv_hour));
		assertEquals("00", text(page, R.id.tv_minutes));
		assertEquals("2012-05-27 ", text(page, R.id.tv_date));
		// One row up from 23 wraps the hour back to 00.
		drag(hour, 0, -item);
		assertEquals("00", text(page, R.id.tv_hour));
	}

	// Job 3a: the calendar draws a lunar label under each day only while the setting is on.
	@Test
	public void calendarDrawsLunarLabelsOnlyWhenSettingIsOn() {
		start();
		go(ViewStatus.CALENDER_STATUS, null);
		// Item 12 of the calendar list is taken as the current month, since the expected labels
		// are built from the days of the current month.
		CalendarView month = (CalendarView) ((ListView) act.findViewById(R.id.lv_calendar)).getAdapter().getItem(12);
		Set<String> labels = new HashSet<String>();
		Calendar day = Calendar.getInstance();
		for (int d = 1; d <= day.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			day.set(Calendar.DAY_OF_MONTH, d);
			labels.add(new LunarDate(day).getText());
		}
		String key = act.getString(R.string.chinese_calendar_open_key);
		// The setting is changed without redrawing or refreshing the month. Each drawnTexts call
		// draws afresh, so the view must read the setting while it draws.
		PreferenceManager.getDefaultSharedPreferences(act).edit().putBoolean(key, true).commit();
		assertTrue(drawnTexts(month).containsAll(labels));
		PreferenceManager.getDefaultSharedPreferences(act).edit().putBoolean(key, false).commit();
		List<String> off = drawnTexts(month);
		// With the setting off, none of the lunar labels may be drawn. The list is reduced to the
		// overlap with those labels and must end up empty.
		off.retainAll(labels);
		assertTrue(off.isEmpty());
	}

	// Job 3b: a lunar reminder's detail shows its lunar date (2012-05-25 is the leap fourth month's 5th).
	@Test
	@Config(qualifiers = "zh-rCN")
	public void lunarReminderDetailShowsLunarDate() {
		start();
		Calendar when = new GregorianCalendar(2012, Calendar.MAY, 25, 9, 0);
		ReminderItem item = new ReminderItem();
		item.setIsReminder(1L);
		long id = item.create("lunar", when.getTimeInMillis(), act);
		ContentValues lunar = new ContentValues();
		lunar.put("is_by_lunar", 1);
		// is_by_lunar is set through a row update addressed by id, because the item is created
		// with a plain time.
		act.getContentResolver().update(ReminderProvider.REMINDER_URI.buildUpon().appendPath("" + id).build(), lunar, null, null);
		go(ViewStatus.REMINDER_DETAIL_STATUS, new Intent().putExtra("_id", id));
		String shown = text(shown(R.id.content_container), R.id.tv_reminder_date);
		assertTrue(shown, shown.startsWith("12年闰四月初五,"));
		// The time part is checked separately from the date part, so the separator between them is
		// only partly pinned down, by the comma at the end of the prefix.
		assertTrue(shown, shown.endsWith(" 09:00"));
	}

	private EditText addInput() {
		// Finds the input by child position: the shown content's first child is the add page, and
		// the first child of the page's second child is the input. Any change to that layout
		// breaks this lookup.
		AddStateContentViewPage page = (AddStateContentViewPage) ((ViewGroup) shown(R.id.content_container)).getChildAt(0);
		return (EditText) ((ViewGroup) page.getChildAt(1)).getChildAt(0);
	}

	private void typeAndAdd(String title) {
		EditText input = addInput();
		input.setText(title);
		((ViewGroup) input.getParent()).getChildAt(1).performClick();
		idle();
	}

	// Job 4: the add page adds the typed title to the list without a time, or to the day with a
	// time and an alarm; an empty title adds nothing.
	@Test
	public void addPageAddsToListOrDayAndIgnoresEmptyTitle() {
		start();
		go(ViewStatus.ADD_STATUS, null);
		typeAndAdd("milk");
		Cursor c = rows(act, "milk");
		assertEquals(1, c.getCount());
		// A title added with no day gets column 9 equal to the reminders string and column 3, its
		// time, equal to 0.
		assertEquals(act.getString(R.string.reminders), c.getString(9));
		assertEquals(0, c.getLong(3));
		c.close();
		int before = count(null);
		// An empty title is submitted and the total row count must stay the same, so nothing is
		// stored.
		typeAndAdd("");
		assertEquals(before, count(null));

		go(ViewStatus.LIST_STATUS, null);
		go(ViewStatus.DATE_STATUS, null);
		// The extra month 5 is asserted below to come out as Calendar.MAY, which is 4. The extra
		// is therefore one-based while Calendar months are zero-based.
		go(ViewStatus.ADD_STATUS, new Intent().putExtra("year", 2030).putExtra("month", 5).putExtra("day", 25));
		typeAndAdd("dentist");
		c = rows(act, "dentist");
		assertEquals(1, c.getCount());
		// With a day given, column 4 is 1 and column 3 holds a time on 2030-05-25.
		assertEquals(1, c.getLong(4));
		Calendar due = Calendar.getInstance();
		due.setTimeInMillis(c.getLong(3));
		assertEquals(2030, due.get(Calendar.YEAR));
		assertEquals(Calendar.MAY, due.get(Calendar.MONTH));
		assertEquals(25, due.get(Calendar.DAY_OF_MONTH));
		c.close();
		AlarmManager alarms = (AlarmManager) act.getSystemService(Context.ALARM_SERVICE);
		// Robolectric's AlarmManager shadow shows the next scheduled alarm firing exactly at the
		// stored due time.
		assertEquals(due.getTimeInMillis(), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
	}

	// Job 5: the completed row's delete control shows Delete, Delete asks, Cancel keeps the rows,
	// the dialog's Delete removes them, and Delete asks again after that.
	@Test
	public void listsRowDeleteControlAsksCancelKeepsConfirmDeletes() {
		start();
		ReminderItem done = new ReminderItem();
		long id = done.create("done", 0L, act);
		ContentValues state = new ContentValues();
		// The row is marked done by writing the enum's ordinal into the state column.
		state.put("state", ItemState.DONE.ordinal());
		act.getContentResolver().update(ReminderProvider.REMINDER_URI.buildUpon().appendPath("" + id).build(), state, null, null);
		go(ViewStatus.LISTVIEW_STATUS, null);
		((ViewGroup) shown(R.id.title_container).findViewById(R.id.titlebar_right)).getChildAt(0).performClick();
		idle();
		ListView list = shown(R.id.content_container).findViewById(R.id.listviewstate_content_search_result);
		ListViewItem row = (ListViewItem) list.getChildAt(0);
		row.findViewById(R.id.listview_item_delete_control).performClick();
		View delete = row.findViewById(R.id.listview_item_delete_btn);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Cancel closes the dialog and the row remains. A second Delete click opens a new dialog,
		// and its Delete button removes the row.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, count("done"));
		delete.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
		assertEquals(0, count("done"));
		// A further click on the same row's button still opens a dialog, so the button keeps
		// working after a confirmed delete.
		delete.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	// Rules: wheel item texts, and day arithmetic across month ends without touching the base.
	@Test
	public void wheelAdaptersWriteItemsAndCountDaysAcrossMonthEnds() {
		Context ctx = RuntimeEnvironment.getApplication();
		// A maximum of 59 gives 60 items, 0 through 59, each written with "%02d", so 7 becomes
		// "07".
		NumericWheelAdapter minutes = new NumericWheelAdapter(ctx, 59, "%02d");
		assertEquals(60, minutes.getItemsCount());
		assertEquals("07", minutes.getItem(7));
		assertEquals("59", minutes.getItem(59));
		Calendar base = new GregorianCalendar(2012, Calendar.JANUARY, 31, 10, 0);
		long baseTime = base.getTimeInMillis();
		DateWheelAdapter days = new DateWheelAdapter(ctx, base);
		// Index 1073741823 is the base day, and each step from it is one day. With January 31 as
		// the base, +1 gives February 1, +29 gives February 29 (2012 is a leap year) and -31 gives
		// December 31, 2011.
		assertEquals("2012-01-31 ", days.getItem(1073741823));
		assertEquals("2012-02-01 ", days.getItem(1073741824));
		assertEquals("2012-02-29 ", days.getItem(1073741823 + 29));
		assertEquals("2011-12-31 ", days.getItem(1073741823 - 31));
		// The base's time is compared after the lookups, showing that the adapter's date
		// arithmetic leaves the passed Calendar as it was.
		assertEquals(baseTime, base.getTimeInMillis());
	}

	// Rules: lunar texts, leap months, the month name on a lunar month's first day, and the
	// argument left as it was.
	@Test
	public void lunarDateTexts() {
		// The time is set late in the day, so the test also checks that the hour does not shift
		// the lunar day.
		Calendar day = new GregorianCalendar(2012, Calendar.MAY, 25, 23, 30);
		LunarDate lunar = new LunarDate(day);
		assertEquals("壬辰年闰四月初五", lunar.getLunarDateString());
		assertEquals("2012年闰四月初五", lunar.getDateString());
		assertEquals("初五", lunar.getText());
		// Comparing the calendar with a new equal one shows the constructor left its argument
		// unchanged.
		assertEquals(new GregorianCalendar(2012, Calendar.MAY, 25, 23, 30), day);
		// The day asserted in the method comment as a lunar month's first day yields the month
		// name instead of a day name.
		assertEquals("闰四月", new LunarDate(new GregorianCalendar(2012, Calendar.MAY, 21)).getText());
		assertEquals("己酉年十一月廿四", new LunarDate(new GregorianCalendar(1970, Calendar.JANUARY, 1)).getLunarDateString());
	}

	/** Measures v exactly w by h and lays it out at the origin. */
	private static void size(View v, int w, int h) {
		// Exact specs give the view a fixed size without a parent, so the touch and draw tests
		// know its geometry.
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
	}

	// The date strip after initCompletedDate: previous keeps the first cell marked, next marks the second.
	@Test
	public void dateStripStepsFromCompletedDatePage() {
		DateListBottomContentViewPage strip = new DateListBottomContentViewPage(RuntimeEnvironment.getApplication());
		ViewGroup cells = strip.findViewById(R.id.layout);
		// initCompletedDate is called again before the second move, so each move starts from the
		// same state. The checks are on the cells' backgrounds: previous leaves cell 0 marked,
		// next marks cell 1 and leaves cell 2 unmarked.
		strip.initCompletedDate(5);
		strip.previousView();
		assertNotNull(cells.getChildAt(0).getBackground());
		strip.initCompletedDate(5);
		strip.nextView();
		assertNotNull(cells.getChildAt(1).getBackground());
		assertNull(cells.getChildAt(2).getBackground());
	}

	// Switching a date page to list mode and checking an item recounts without failing.
	@Test
	public void datePageRecountsAfterSwitchToListMode() {
		// Built on a plain Activity rather than the reminder activity, so the page must work
		// without the app's page switching.
		DateStateContentViewPage page = new DateStateContentViewPage(Robolectric.buildActivity(Activity.class).setup().get());
		page.setTime(System.currentTimeMillis());
		page.refresh();
		page.setMode(DateStateContentViewPage.ContentViewPageMode.LIST_MODE);
		page.refresh();
		page.onCheckCount(true);
		assertEquals("0", text(page, R.id.tv_finished_number));
	}

	/**
	 * After the idle moves the clock forward, one computeScroll applies the scroller's position
	 * for the new time, which ends any scroll shorter than two seconds.
	 */
	private static void settle(View v) {
		idle();
		v.computeScroll();
	}

	// The flip widget: a focus move goes to the neighbour page; a drag that settles back on the
	// same page reports no flip.
	@Test
	public void flipWidgetMovesFocusToNeighbourAndReportsOnlyRealFlips() {
		FlipPageWidget flip = new FlipPageWidget(RuntimeEnvironment.getApplication(), null);
		for (int i = 0; i < 3; i++) {
			View page = new View(flip.getContext());
			// The pages are clickable, so they take part in touch handling the way real pages do.
			page.setClickable(true);
			flip.addView(page);
		}
		List<Integer> asked = new ArrayList<Integer>();
		flip.setPageListener(asked::add);
		int[] flips = new int[1];
		flip.addListener(new IFlipWidgetListener() {
			public void onFlipStarted() {
			}

			public void onFlipCompleted() {
				flips[0]++;
			}
		});
		size(flip, 100, 100);
		settle(flip);
		// Two forward switches report pages 1 and 2, and a left focus move reports page 1.
		flip.switchToPage(FlipPageWidget.FLIP_DIRECTION_NEXT);
		settle(flip);
		flip.switchToPage(FlipPageWidget.FLIP_DIRECTION_NEXT);
		settle(flip);
		flip.dispatchUnhandledMove(flip, View.FOCUS_LEFT);
		settle(flip);
		assertEquals(List.of(1, 2, 1), asked);
		// A 20-pixel drag settles back on the same page. The page listener still reports 1, but
		// the completed-flip count stays at 3, one for each of the two switches and the focus
		// move.
		drag(flip, -20, 0);
		settle(flip);
		assertEquals(List.of(1, 2, 1, 1), asked);
		assertEquals(3, flips[0]);
	}

	// A drag scrolls a scroll view whose content is taller than it; a cancelled drag in the
	// horizontal pager snaps back to a page.
	@Test
	public void scrollViewScrollsAndPagerSnapsOnCancel() {
		Context ctx = RuntimeEnvironment.getApplication();
		FmsoftScrollView scroll = new FmsoftScrollView(ctx, null);
		View tall = new View(ctx);
		tall.setMinimumHeight(400);
		scroll.addView(tall);
		// Called by hand because the view is built in code, and the framework calls
		// onFinishInflate only for inflated views.
		scroll.onFinishInflate();
		size(scroll, 100, 100);
		drag(scroll, 0, -50);
		assertTrue(scroll.getScrollY() > 0);

		ScrollLayout pager = new ScrollLayout(ctx, null);
		pager.addView(new View(ctx));
		pager.addView(new View(ctx));
		// A listener is set even though it does nothing, so the pager has one to call while
		// settling.
		pager.setPageListener(page -> { });
		size(pager, 100, 100);
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 50, 0));
		// The pointer moves 40 pixels left and the gesture is cancelled instead of released. The
		// settled scroll must be back at page 0.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_CANCEL, 10, 50, 0));
		settle(pager);
		assertEquals(0, pager.getScrollX());
	}

	/** Drags list through the y positions; returns where each move's slide back to rest starts. */
	private static List<Float> pull(ScrollReboundListView list, int... ys) {
		List<Float> starts = new ArrayList<Float>();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
		for (int i = 1; i < ys.length; i++) {
			// The previous animation is cleared, so getAnimation reads the one started by this
			// move.
			list.clearAnimation();
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
			Transformation from = new Transformation(), to = new Transformation();
			// Samples the translation at time 0 and at 1000 ms. The end sample must be at rest
			// (0), and the start sample is where the slide back begins. The test assumes the
			// animation lasts no longer than the second sample.
			list.getAnimation().initialize(100, 100, 100, 100);
			list.getAnimation().getTransformation(0, from);
			list.getAnimation().getTransformation(1000, to);
			float[] at = new float[9];
			to.getMatrix().getValues(at);
			assertEquals(0f, at[Matrix.MTRANS_Y], 0f);
			from.getMatrix().getValues(at);
			starts.add(at[Matrix.MTRANS_Y]);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
		return starts;
	}

	// A rebound list pulled past either end moves by half the drag since the bounce began, then
	// slides back to rest.
	@Test
	public void reboundListBouncesByHalfTheDragAtBothEnds() {
		Context ctx = RuntimeEnvironment.getApplication();
		ScrollReboundListView list = new ScrollReboundListView(ctx, null);
		list.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, Collections.nCopies(5, "row")));
		size(list, 100, 400);
		// Pulling down from 50 to 70 starts the bounce at offset 0. Moving on to 130 is 60 pixels
		// past where the bounce began, giving half of that, 30.
		assertEquals(List.of(0f, 30f), pull(list, 50, 70, 130));
		// The list is shrunk to four rows' height so five rows overflow. The last row is then
		// selected and the list laid out again, putting it at the bottom end.
		size(list, 100, 4 * list.getChildAt(0).getHeight());
		list.setSelection(4);
		size(list, 100, list.getHeight());
		// At the bottom the same 60-pixel pull upward, from 130 to 70, gives -30.
		assertEquals(List.of(0f, -30f), pull(list, 150, 130, 70));
	}

	// Below their rows, both lists draw color-divider strips one row apart down to the bottom.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void listsDrawFillerDividerStripsDownToTheBottom() {
		Context ctx = RuntimeEnvironment.getApplication();
		ListViewWithDivider list = new ListViewWithDivider(ctx);
		list.setUserItemHeight(50);
		HideListHeaderListView filler = new HideListHeaderListView(ctx);
		filler.setUserItemHeight(50);
		for (ListView each : new ListView[] { list, filler }) {
			each.setDivider(new ColorDrawable(Color.RED));
			each.setDividerHeight(2);
			size(each, 100, 300);
			Bitmap drawn = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
			each.draw(new Canvas(drawn));
			// Neither list has an adapter, so any red at this point comes from filler strips drawn
			// below where rows would be.
			assertEquals(Color.RED, drawn.getPixel(50, 105));
		}
	}
}
