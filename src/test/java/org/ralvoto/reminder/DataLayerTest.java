/*
 * Data layer jobs (issue 4): reminders stored through ReminderProvider by ReminderItem, the
 * finished count and search the list pages run, and ReminderManager's next-alarm rules.
 */
package org.ralvoto.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralvoto.reminder.adapter.DateDividedListAdapter;
import org.ralvoto.reminder.adapter.ReminderCursorAdapter;
import org.ralvoto.reminder.adapter.SearchResultAdapter;
import org.ralvoto.reminder.util.ReminderItem;
import org.ralvoto.reminder.util.ReminderManager;
import org.ralvoto.reminder.widget.DateListItem;
import org.ralvoto.reminder.widget.SearchResultItem;
import org.ralvoto.reminderpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Runs under Robolectric, so the provider, the alarm manager and the activities are in-process
 * ones; each test inserts the reminders it needs itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private Context ctx;
	/**
	 * The shadow lets tests read back, through peekNextScheduledAlarm, the alarm that
	 * ReminderManager scheduled.
	 */
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
	}

	/** A time of day in whole minutes, days and minutes away from now. */
	public static Calendar at(int days, int minutes) {
		// Seconds and milliseconds are zeroed so the millis value is exactly the moment the year,
		// month, day, hour and minute fields describe; at(1, 0) is tomorrow at the current hour
		// and minute.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, days);
		c.add(Calendar.MINUTE, minutes);
		return c;
	}

	/** Adds an active reminder the way AddStateListAdapter.addItemAtTime does. */
	public static long add(Context ctx, String title, Calendar c, Priority priority, RepeatType repeat) {
		ReminderItem item = new ReminderItem();
		item.setYear(c.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based and is stored unchanged, as the add page's date query
		// expects.
		item.setMonth(c.get(Calendar.MONTH));
		item.setDay(c.get(Calendar.DAY_OF_MONTH));
		item.setHour(c.get(Calendar.HOUR_OF_DAY));
		item.setMinute(c.get(Calendar.MINUTE));
		item.setIsReminder(1L);
		// create takes only a title and a time, so priority and repeat are written by a second
		// save on the loaded row.
		long id = item.create(title, c.getTimeInMillis(), ctx);
		ReminderItem saved = ReminderItem.load(id, ctx);
		saved.setPriority(priority);
		saved.setRepeatType(repeat);
		saved.save();
		return id;
	}

	private long add(String title, Calendar c) {
		return add(ctx, title, c, Priority.NONE, RepeatType.NONE);
	}

	private ReminderItem alarmReminder() {
		// Needs an alarm to be scheduled; it reads the "Reminder" extra of the intent held by that
		// alarm's PendingIntent.
		Intent intent = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
		return (ReminderItem) intent.getSerializableExtra("Reminder");
	}

	@Test
	public void createLoadUpdateDelete() {
		Calendar c = at(1, 0);
		ReminderItem item = new ReminderItem();
		// The fields name a different day than c, which shows the field values and the reminder
		// time are stored separately.
		item.setYear(2031);
		item.setMonth(4);
		item.setDay(25);
		item.setHour(9);
		item.setMinute(30);
		item.setIsReminder(1L);
		long id = item.create("Buy milk", c.getTimeInMillis(), ctx);

		ReminderItem loaded = ReminderItem.load(id, ctx);
		assertEquals(id, loaded.getItemId());
		assertEquals("Buy milk", loaded.getTitle());
		assertNull(loaded.getNotes());
		assertEquals(c.getTimeInMillis(), loaded.getReminderMe().longValue());
		assertEquals(1L, loaded.getIsReminder().longValue());
		assertEquals(0L, loaded.getByLunar().longValue());
		assertEquals(RepeatType.NONE, loaded.getRepeatType());
		assertEquals(Priority.NONE, loaded.getPriority());
		assertEquals(ctx.getString(R.string.reminders), loaded.getLists());
		assertEquals(ItemState.DOING, loaded.getState());
		assertEquals("2031-4-25 9:30", loaded.getYear() + "-" + loaded.getMonth() + "-"
				+ loaded.getDay() + " " + loaded.getHour() + ":" + loaded.getMinute());
		// create leaves this time value at zero; the reminder moment is held by getReminderMe
		// instead.
		assertEquals(0L, loaded.getTime());

		loaded.setNotes("two litres");
		loaded.setPriority(Priority.HIGH);
		loaded.setRepeatType(RepeatType.EVERY_WEEK);
		// save returns the number of rows updated, one for an existing id.
		assertEquals(1, loaded.save());
		ReminderItem again = ReminderItem.load(id, ctx);
		assertEquals("two litres", again.getNotes());
		assertEquals(Priority.HIGH, again.getPriority());
		assertEquals(RepeatType.EVERY_WEEK, again.getRepeatType());

		ReminderManager.deleteReminder(ctx, id);
		assertNull(ReminderItem.load(id, ctx));
		// An empty title is refused and reported as -1.
		assertEquals(-1L, new ReminderItem().create("", 0, ctx));
	}

	@Test
	public void countsAndClearsFinishedLikeTheListPages() {
		add("one", at(1, 0));
		long two = add("two", at(1, 5));
		long three = add("three", at(1, 10));
		// Marks "two" and "three" done; the last argument 1 on the second call closes the batch.
		ReminderManager.refreshReminder(ctx, two, 2, 0);
		ReminderManager.refreshReminder(ctx, three, 2, 1);
		Activity activity = Robolectric.buildActivity(Activity.class).get();

		ReminderCursorAdapter adapter = new ReminderCursorAdapter(activity, false);
		assertEquals(2, adapter.getDoneCount());
		assertEquals(2, adapter.getCount()); // "one" and the input row
		// clearFinished deletes the done rows, and the pending count stays 2 because those rows
		// were never in this list.
		adapter.clearFinished();
		adapter.reload();
		assertEquals(0, adapter.getDoneCount());
		assertNull(ReminderItem.load(two, ctx));
		assertEquals(2, adapter.getCount());
	}

	@Test
	public void dateDividedPendingListDrawsItsInputRowAndAddsNothingUntyped() {
		add("one", at(1, 0));
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		DateDividedListAdapter adapter = new DateDividedListAdapter(activity, false);
		assertEquals(3, adapter.getCount()); // date header, "one" and the input row
		// Position 2 is the input row, whose title starts empty; addReminder with nothing typed
		// must leave the count at 3.
		assertEquals("", ((DateListItem) adapter.getView(2, null, null)).getTitle());
		adapter.addReminder();
		adapter.reload();
		assertEquals(3, adapter.getCount());
	}

	@Test
	public void earliestUpcomingReminderGetsTheAlarm() {
		// Reminders are added out of time order, so the alarm has to go to the earliest, not the
		// last added.
		add("later", at(2, 0));
		Calendar soon = at(1, 0);
		long id = add("soon", soon);
		add("after", at(3, 0));
		ReminderManager.updateNextAlarm(ctx);

		assertEquals(soon.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
		assertEquals(AlarmManager.RTC_WAKEUP, alarms.peekNextScheduledAlarm().type);
		assertEquals(id, alarmReminder().getItemId());
		assertEquals("soon", alarmReminder().getTitle());
	}

	@Test
	public void overdueCompletesRepeatRollsForwardNoneCancels() {
		// A one-off whose stored time has passed is completed.
		ContentValues overdue = new ContentValues();
		overdue.put("title", "overdue");
		overdue.put("is_reminder", 1);
		overdue.put("state", ItemState.DOING.ordinal());
		overdue.put("time", 1000);
		long overdueId = Long.parseLong(ctx.getContentResolver()
				.insert(ReminderProvider.REMINDER_URI, overdue).getLastPathSegment());
		// A weekly reminder dated a week before its next time is moved one week on.
		Calendar next = at(0, 60);
		Calendar lastWeek = (Calendar) next.clone();
		lastWeek.add(Calendar.DATE, -7);
		long weekly = add(ctx, "weekly", lastWeek, Priority.NONE, RepeatType.EVERY_WEEK);
		ReminderManager.updateNextAlarm(ctx);

		ReminderItem done = ReminderItem.load(overdueId, ctx);
		assertEquals(ItemState.DONE, done.getState());
		// Completing the overdue one-off also moves it to the completed list.
		assertEquals(ctx.getString(R.string.completed), done.getLists());
		assertEquals(next.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
		assertEquals(weekly, alarmReminder().getItemId());

		// With the weekly reminder gone no active reminder is left, so no alarm remains scheduled.
		ReminderManager.deleteReminder(ctx, weekly);
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void searchFindsTitlesWithTheirList() {
		add("Buy milk", at(1, 0));
		add("Bread", at(1, 0));
		add("Milk tea", at(1, 0));
		// setup() takes the activity through creation, which the adapter's row views use.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText input = new EditText(activity);
		input.setText("milk");
		SearchResultAdapter adapter = new SearchResultAdapter(activity, input);
		// The match ignores case: "milk" finds "Buy milk" and "Milk tea" but not "Bread", and
		// every row shows the default list name.
		adapter.requery();

		assertEquals(2, adapter.getCount());
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			SearchResultItem row = (SearchResultItem) adapter.getView(i, null, null);
			titles.add(row.getTitle());
			assertEquals(ctx.getString(R.string.reminders), row.getList());
		}
		assertEquals("[Buy milk, Milk tea]", titles.toString());
	}

	@Test
	public void matchingRemindersShareTheMinuteHighestPriorityFirst() {
		// Matching means the same minute and still active: "next minute" differs by one minute and
		// "done" is finished, so neither is returned.
		Calendar c = at(1, 0);
		long low = add(ctx, "low", c, Priority.LOW, RepeatType.NONE);
		add(ctx, "high", c, Priority.HIGH, RepeatType.NONE);
		add(ctx, "medium", c, Priority.MEDIUM, RepeatType.EVERY_DAY);
		add("next minute", at(1, 1));
		long done = add(ctx, "done", c, Priority.HIGH, RepeatType.NONE);
		ReminderManager.refreshReminder(ctx, done, 1, 0);

		// The queried reminder is itself in the result, and the order goes by priority alone,
		// whatever the repeat type.
		ArrayList list = ReminderManager.queryMatchingReminders(ctx, ReminderItem.load(low, ctx));
		StringBuilder titles = new StringBuilder();
		for (Object o : list) {
			titles.append(((ReminderItem) o).getTitle()).append(',');
		}
		assertEquals("high,medium,low,", titles.toString());
	}

	@Test
	public void refreshReminderRearmsOnlyAfterTheLastOfABatch() {
		// "a" and "b" share a minute, as one firing batch would, and "c" is a day later.
		long a = add("a", at(1, 0));
		long b = add("b", at(1, 0));
		Calendar later = at(2, 0);
		add("c", later);

		// A last argument of 0 marks the item done but arms nothing, so no alarm is scheduled yet.
		ReminderManager.refreshReminder(ctx, a, 2, 0);
		assertEquals(ItemState.DONE, ReminderItem.load(a, ctx).getState());
		assertNull(alarms.peekNextScheduledAlarm());
		// The last of the batch rearms, and the alarm moves to "c", the only active reminder left.
		ReminderManager.refreshReminder(ctx, b, 2, 1);
		assertEquals(ItemState.DONE, ReminderItem.load(b, ctx).getState());
		assertEquals(later.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
	}
}
