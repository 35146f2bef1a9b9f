/*
 * Alarm path jobs (issue 8): the scheduled alarm's broadcast reaching ReminderReciver, the alert
 * screens, TimerAlarmService's sound, the boot receiver and a ringing call.
 */
package org.ralvoto.reminder.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralvoto.reminder.ItemState;
import org.ralvoto.reminder.Priority;
import org.ralvoto.reminder.ReminderActivity;
import org.ralvoto.reminder.RepeatType;
import org.ralvoto.reminder.ui.TimerAlert;
import org.ralvoto.reminder.ui.TimerFullScreen;
import org.ralvoto.reminder.util.ReminderItem;
import org.ralvoto.reminder.util.ReminderManager;
import org.ralvoto.reminder.widget.DateListItem;
import org.ralvoto.reminderpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.ralvoto.reminder.DataLayerTest.add;
import static org.ralvoto.reminder.DataLayerTest.at;

/**
 * Every test works against the shadow alarm and notification managers of the single test
 * application. Reminders are written through DataLayerTest.add with times from DataLayerTest.at,
 * and receivers and services are driven by direct calls instead of letting time pass.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	private Application app;
	private ShadowApplication shadowApp;
	/**
	 * Shadow of the system AlarmManager; peekNextScheduledAlarm reads what the app armed last
	 * without removing it.
	 */
	private ShadowAlarmManager alarms;
	private NotificationManager notifications;
	/**
	 * The last MediaPlayer created, caught by the create listener in setUp; null until something
	 * creates one.
	 */
	private MediaPlayer player;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Registers media info for the default alarm ringtone URI; without registered info the
		// shadow player rejects that data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
				new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
	}

	/**
	 * Adds a reminder with no priority and no repeat at the given time and returns its row id.
	 */
	private long add1(String title, Calendar c) {
		return add(app, title, c, Priority.NONE, RepeatType.NONE);
	}

	/** Delivers the armed alarm's broadcast, as AlarmManager does when it is due. */
	private Intent fireAlarm() {
		// Reads back the intent saved in the next armed alarm's PendingIntent and passes it to a
		// new ReminderReciver; getNextStartedActivity then returns the alert it launched, or null
		// if it launched none.
		Intent intent = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
		new ReminderReciver().onReceive(app, intent);
		return shadowApp.getNextStartedActivity();
	}

	private static String title(Activity alert) {
		return ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString();
	}

	private void lockScreen() {
		// A restricted keyguard stands for a locked screen; with it, the tests expect
		// TimerFullScreen instead of TimerAlert.
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE))
				.setinRestrictedInputMode(true);
	}

	private ServiceController<TimerAlarmService> startService() {
		// Takes the next queued service start, checks that it targets TimerAlarmService, then
		// creates and starts the service with that same intent.
		Intent started = shadowApp.getNextStartedService();
		assertEquals(TimerAlarmService.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(TimerAlarmService.class, started).create()
				.startCommand(0, 1);
	}

	@Test
	public void alarmShowsAlertPlaysNotifiesAndArmsTheNext() {
		// Two reminders at different times: updateNextAlarm must arm the earlier one, and firing
		// it must arm the later one.
		long id = add1("Call mum", at(0, 30));
		Calendar later = at(1, 0);
		add1("Pay rent", later);
		ReminderManager.updateNextAlarm(app);

		Intent alert = fireAlarm();
		assertEquals(TimerAlert.class.getName(), alert.getComponent().getClassName());
		ActivityController<TimerAlert> open = Robolectric.buildActivity(TimerAlert.class, alert).setup();
		assertEquals("Call mum", title(open.get()));
		startService();
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		// The notification id is the reminder id cast to int, and the notification must be ongoing
		// while the alarm rings.
		Notification n = shadowOf(notifications).getNotification((int) id);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// A fired reminder that does not repeat is marked DONE.
		assertEquals(ItemState.DONE, ReminderItem.load(id, app).getState());
		assertEquals(later.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

		// The same path with the keyguard restricted: the second reminder must open
		// TimerFullScreen.
		lockScreen();
		alert = fireAlarm();
		assertEquals(TimerFullScreen.class.getName(), alert.getComponent().getClassName());
		assertEquals("Pay rent", title(Robolectric.buildActivity(TimerFullScreen.class, alert).setup().get()));
		// Delivered to the alert still open, the second alarm shows its own reminder.
		assertEquals("Pay rent", title(open.newIntent(alert).get()));
	}

	@Test
	public void alertHandsOverToFullScreenWhenTheScreenLocks() {
		add1("Water plants", at(0, 30));
		ReminderManager.updateNextAlarm(app);
		// The alert opens for a fired alarm before the lock, so the test checks how an open alert
		// reacts to the screen going off.
		TimerAlert alert = Robolectric.buildActivity(TimerAlert.class, fireAlarm()).setup().get();

		lockScreen();
		// sendBroadcast only queues delivery; idling the main looper runs the receiver, which must
		// finish the alert and start TimerFullScreen for the same reminder.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertTrue(alert.isFinishing());
		Intent next = shadowApp.getNextStartedActivity();
		assertEquals(TimerFullScreen.class.getName(), next.getComponent().getClassName());
		assertEquals("Water plants", title(Robolectric.buildActivity(TimerFullScreen.class, next).setup().get()));
	}

	@Test
	public void remindersOfOneMinuteShowHighestPriorityFirstThenNext() {
		Calendar c = at(0, 30);
		// Two reminders in the same minute with different priorities: the first alarm reports both
		// in its size extra and shows HIGH first.
		add(app, "low", c, Priority.LOW, RepeatType.NONE);
		add(app, "high", c, Priority.HIGH, RepeatType.NONE);
		ReminderManager.updateNextAlarm(app);

		Intent first = fireAlarm();
		assertEquals(2, first.getIntExtra("size", 0));
		TimerAlert alert = Robolectric.buildActivity(TimerAlert.class, first).setup().get();
		assertEquals("high", title(alert));
		alert.findViewById(R.id.snooze).performClick();
		assertTrue(alert.isFinishing());
		// The last broadcast sent is the snooze hand-off; its postion extra 1 points at the second
		// reminder of the group.
		Intent repeat = shadowApp.getBroadcastIntents().get(shadowApp.getBroadcastIntents().size() - 1);
		assertEquals("reminder.repeat", repeat.getAction());
		assertEquals(1, repeat.getIntExtra("postion", -1));

		ShadowLooper.idleMainLooper(); // the manifest's ReminderReciver takes "reminder.repeat"
		Intent second = shadowApp.getNextStartedActivity();
		assertEquals(1, second.getIntExtra("postion", -1));
		assertEquals("low", title(Robolectric.buildActivity(TimerAlert.class, second).setup().get()));
	}

	@Test
	public void dismissStopsSoundClosesAlertAndFlagsTheItemInTheList() {
		// The main activity starts first so its list is on screen when the dismiss flags the row.
		ReminderActivity main = Robolectric.buildActivity(ReminderActivity.class).setup().get();
		long id = add(app, "Stretch", at(0, 30), Priority.NONE, RepeatType.EVERY_DAY);
		ReminderManager.updateNextAlarm(app);
		TimerAlert alert = Robolectric.buildActivity(TimerAlert.class, fireAlarm()).setup().get();
		startService();

		// Service stop, notification cancel and finishing the alert are all checked right after
		// the click, before any looper idle.
		alert.findViewById(R.id.dismiss).performClick();
		assertEquals(TimerAlarmService.class.getName(),
				shadowApp.getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(notifications).getNotification((int) id));
		assertTrue(alert.isFinishing());
		// The list update runs from the main looper, so the looper is idled before the row is
		// looked up.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		DateListItem row = findRow(main.getWindow().getDecorView(), id);
		assertEquals(app.getResources().getColor(R.color.red), row.getEdit().getCurrentTextColor());
	}

	/**
	 * Depth-first search for the first shown DateListItem with the id; the null check on getID()
	 * comes before the id is unboxed for the comparison. Returns null when no shown row matches,
	 * and the caller's getEdit() then throws.
	 */
	private static DateListItem findRow(View view, long id) {
		if (view instanceof DateListItem && ((DateListItem) view).getID() != null
				&& ((DateListItem) view).getID() == id && view.isShown()) {
			return (DateListItem) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				DateListItem found = findRow(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void firedRepeatingReminderMovesToItsNextDateAndStaysActive() {
		// A daily reminder set in the past, delivered with an intent whose Reminder extra is the
		// loaded item instead of an armed alarm.
		long id = add(app, "Vitamins", at(-1, 0), Priority.NONE, RepeatType.EVERY_DAY);
		Intent alarm = new Intent("org.ralvoto.reminder.broadcast.ReminderReciver");
		alarm.putExtra("Reminder", ReminderItem.load(id, app));
		new ReminderReciver().onReceive(app, alarm);

		ReminderItem item = ReminderItem.load(id, app);
		// A repeating reminder stays DOING and moves to today, compared by day of month only, with
		// the next alarm armed at at(1, 0).
		assertEquals(ItemState.DOING, item.getState());
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), item.getDay());
		assertEquals(at(1, 0).getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void bootRedatesDailyRemindersAndArmsTheNextAlarm() {
		Calendar next = at(0, 60);
		// Both reminders sit three days before next; only the daily one must be moved to today,
		// the one-off keeps its old day of month.
		Calendar old = (Calendar) next.clone();
		old.add(Calendar.DATE, -3);
		long daily = add(app, "Walk", old, Priority.NONE, RepeatType.EVERY_DAY);
		long once = add1("Once", old);

		// Boot is simulated by calling the receiver with ACTION_BOOT_COMPLETED; the next alarm
		// must be the re-dated daily reminder at next.
		new ReminderInitReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), ReminderItem.load(daily, app).getDay());
		assertEquals(old.get(Calendar.DAY_OF_MONTH), ReminderItem.load(once, app).getDay());
		assertEquals(next.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void ringingCallStopsTheAlarmSound() {
		// Started with no intent; the create listener catches the player the service makes.
		ServiceController<TimerAlarmService> service = Robolectric.buildService(TimerAlarmService.class)
				.create().startCommand(0, 1);
		assertTrue(player.isPlaying());

		// Setting the shadow call state notifies the listeners registered by the service; ringing
		// must make it stop itself, and destroy must then release the player to END.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void callAlreadyOnAtStartAndPlayerErrorsAreHandled() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The call is already off hook before the service starts; setting the same state again
		// after start must not stop the service.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		ServiceController<TimerAlarmService> service = Robolectric.buildService(TimerAlarmService.class)
				.create().startCommand(0, 1);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(shadowOf(service.get()).isStoppedBySelf());

		// A player error must leave the player released (END) while the service keeps running.
		shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		service.destroy();
	}
}
