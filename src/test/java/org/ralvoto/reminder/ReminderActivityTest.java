/*
 * Robolectric tests that launch ReminderActivity and check what its start does: the list state and
 * ad banner, the ad hiding on the search page, the licence offer dialog that leads to a store
 * page, a reminder row flagged red after an alarm return, an update download with progress
 * notifications, and the helper dialog and guide on first start. Most tests build the activity
 * through start(), which runs setup() and then idles the main looper; find() walks the decor view
 * to collect shown widgets. EventDispatcher.instance, shared preferences and the database keep
 * their state across calls within one test, and the second start in the first-start test depends
 * on that.
 */
package org.ralvoto.reminder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import mobi.ralvoto.guide.Guide_Activity;
import mobi.ralvoto.tracker.EventTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralvoto.analytics.AnalyticsHelper;
import org.ralvoto.apphelper.dialog.HelperDialog;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ReminderItem;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.widget.DateListItem;
import org.ralvoto.reminderpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

	/**
	 * Runs the lifecycle to resumed through setup(), then advances the main looper by 500 ms so
	 * anything posted with a delay up to that long has already run before a test reads views or
	 * dialogs.
	 */
	private static ReminderActivity start(Intent intent) {
		ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		return activity;
	}

	/**
	 * The plain launch: an explicit intent naming ReminderActivity with no extras.
	 */
	private static ReminderActivity start() {
		return start(new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class));
	}

	/**
	 * Depth-first walk that adds every view of the type whose isShown() is true. It still descends
	 * into hidden groups, but isShown() is false for their children, so hidden subtrees add
	 * nothing. Matches go into the caller's list, which is also returned.
	 */
	private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view) && view.isShown()) found.add(type.cast(view));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
		}
		return found;
	}

	@Test
	public void startShowsListTitleBarAndAdWithRemoveAdsRefused() {
		Context context = RuntimeEnvironment.getApplication();
		// The flag is set to true before launch; the assertion after start expects it reset to
		// false while the ad view stays visible.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("REMOVE_APPHUB_FLAG", true).commit();
		ReminderActivity activity = start();
		assertEquals(ViewStatus.LIST_STATUS, EventDispatcher.instance.currentStatus);
		assertTrue(activity.findViewById(R.id.liststate_titlebar_center_left).isShown());
		assertTrue(activity.findViewById(R.id.scr).isShown());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("REMOVE_APPHUB_FLAG", true));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
	}

	@Test
	public void searchPageHidesAdAndLeavingShowsIt() {
		ReminderActivity activity = start();
		// Changes state through the shared dispatcher instead of a tap, then idles so the page
		// swap and the ad hiding have run.
		EventDispatcher.instance.switchState(ViewStatus.SEARCH_STATUS, null);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
		// Clicks every shown button whose label equals the cancel string, not only the first; on
		// the search page this returns to the list.
		for (Button button : find(activity.getWindow().getDecorView(), Button.class, new ArrayList<Button>())) {
			if (button.getText().toString().equals(activity.getString(R.string.cancel))) button.performClick();
		}
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(ViewStatus.LIST_STATUS, EventDispatcher.instance.currentStatus);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
	}

	@Test
	public void licenceRefusalOffersStorePage() {
		ReminderActivity activity = start();
		String get = activity.getString(R.string.remove_admod_license_get_button);
		AlertDialog offer = null;
		// Scans all dialogs shown during start for a showing AlertDialog whose positive button
		// reads the licence get-button text; if several match, the last one wins.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& get.equals(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString())) {
				offer = (AlertDialog) dialog;
			}
		}
		assertNotNull(offer);
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent market = shadowOf(activity).getNextStartedActivity();
		while (market != null && !Intent.ACTION_VIEW.equals(market.getAction())) market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=org.ralvoto.reminderpro", market.getDataString());
		assertEquals(10004, EventTracker.getInstance(activity).lastEvent[0]);
	}

	@Test
	public void returnFromAlarmFlagsTheReminderAndDestroyIsRecorded() {
		Context context = RuntimeEnvironment.getApplication();
		// The reminder is written straight to the database; its id and the list name travel in the
		// intent as extras, the way an alarm hands back to the activity.
		long id = new ReminderItem().create("Call home", 0, context);
		Intent intent = new Intent(context, ReminderActivity.class);
		intent.putExtra("checked_list", context.getString(R.string.reminders));
		intent.putExtra("_id", id);
		// The controller is kept, unlike start(), so the same activity can later be paused,
		// stopped and destroyed.
		ActivityController<ReminderActivity> controller = Robolectric.buildActivity(ReminderActivity.class, intent).setup();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(ViewStatus.LIST_STATUS, EventDispatcher.instance.currentStatus);
		int red = context.getResources().getColor(R.color.red);
		Integer color = null;
		// Looks for the shown row whose ID equals the created id; color stays null when no row
		// matches, which makes the comparison with red fail.
		for (DateListItem item : find(controller.get().getWindow().getDecorView(), DateListItem.class, new ArrayList<DateListItem>())) {
			if (Long.valueOf(id).equals(item.getID())) color = item.getEdit().getCurrentTextColor();
		}
		assertEquals(Integer.valueOf(red), color);
		controller.pause().stop().destroy();
		// Destroying the activity is expected to leave destroy set to true in the ReminderDialog
		// preferences file.
		assertTrue(context.getSharedPreferences("ReminderDialog", Context.MODE_PRIVATE).getBoolean("destroy", false));
	}

	@Test
	public void updateDownloadCopiesFileWithProgressNotifications() throws Exception {
		// A 102400-byte body with a varied byte pattern, so a chunk written at a wrong offset
		// shows in the final byte comparison.
		final byte[] body = new byte[100 * 1024];
		for (int i = 0; i < body.length; i++) body[i] = (byte) i;
		// The server handler takes one permit before each 1024-byte chunk, so the test releases
		// chunks one at a time and can look at progress after each.
		final Semaphore next = new Semaphore(0);
		// Port 0 lets the system pick a free port, read back below through getAddress().getPort().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update.apk", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				for (int i = 0; i < body.length; i += 1024) {
					// Blocks until the test releases a permit; 100 writes of 1024 bytes cover the
					// body exactly.
					next.acquireUninterruptibly();
					out.write(body, i, 1024);
					out.flush();
				}
			}
		});
		server.start();
		try {
			ReminderActivity activity = start();
			PreferenceManager.getDefaultSharedPreferences(activity).edit()
					.putString("update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk").commit();
			AnalyticsHelper helper = new AnalyticsHelper(activity);
			helper.checkUpdate();
			helper.showUpdate();
			List<Integer> drawn = new ArrayList<Integer>();
			// Runs 101 passes: the first sees the download start before any chunk is served, each
			// later one follows one released chunk.
			for (int chunk = 0; chunk <= 100; chunk++) {
				// Polls up to 500 times at 10 ms, about 5 s, for the download thread to post work
				// to the main looper; on timeout the pass goes on anyway.
				for (int wait = 0; shadowOf(activity.getMainLooper()).isIdle() && wait < 500; wait++) Thread.sleep(10);
				int before = activity.nextRedrawProgress;
				ShadowLooper.idleMainLooper();
				// Records the threshold that was current when a redraw moved it. With 100 chunks
				// of 1 KiB, the expected list holds only every tenth percent: after chunk 10 (10
				// of 100 KiB) the threshold 10 is passed and recorded.
				if (activity.nextRedrawProgress != before) drawn.add(before);
				next.release();
			}
			assertEquals(Arrays.asList(0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100), drawn);
			assertArrayEquals(body, Files.readAllBytes(activity.downloadFile.toPath()));
			NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			// Notification id 1 must end with the finished ticker text and a content intent
			// opening the downloaded file with the package-archive type.
			Notification done = shadowOf(manager).getNotification(1);
			assertEquals(activity.getString(R.string.download_finish), done.tickerText);
			Intent install = shadowOf(done.contentIntent).getSavedIntent();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(activity.downloadFile.getPath(), install.getData().getPath());
		} finally {
			// Stops the server with no delay even when an assertion failed, freeing its port.
			server.stop(0);
		}
	}

	@Test
	public void helperDialogShowsAndGuideOpensOnFirstStartOnly() {
		// Robolectric gives each test fresh preferences, so this is a first start: the latest
		// dialog must be the helper dialog and a guide start must be among the queued intents.
		ReminderActivity first = start();
		assertTrue(ShadowDialog.getLatestDialog() instanceof HelperDialog);
		boolean guide = false;
		// Drains the whole started-activity queue; an intent with no component counts as no match.
		for (Intent i; (i = shadowOf(first).getNextStartedActivity()) != null; ) {
			guide |= Guide_Activity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName());
		}
		assertTrue(guide);
		// The second start shares the preferences the first one wrote, so no started intent may
		// name the guide.
		ReminderActivity second = start();
		for (Intent i; (i = shadowOf(second).getNextStartedActivity()) != null; ) {
			assertNotEquals(Guide_Activity.class.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
		}
	}
}
