/*
 * Robolectric tests of ReminderSettings and AboutReminderActivity: the settings button on the main
 * screen, the lunar-label switch and its effect on drawn calendar text, each About row's intent,
 * toast or dialog, and the update download. Rows are found by their SettingInfo id through
 * position() and clicked with click(), which builds a fresh row view and calls performItemClick;
 * find() searches a view tree by type and optional text. drawnCalendarTexts() renders a May 2012
 * CalendarView on a canvas that only records drawText strings, so lunar labels are checked without
 * reading pixels.
 */
package org.ralvoto.reminder.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mobi.ralvoto.guide.Guide_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralvoto.reminder.ReminderActivity;
import org.ralvoto.reminder.widget.Calendar.CalendarView;
import org.ralvoto.reminder.widget.Calendar.LunarDate;
import org.ralvoto.reminderpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import cn.fmsoft.ioslikeui.SettingInfo;

/** The settings and About screens (issue 9), run on the settings library stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsButtonOpensSwitchThatTurnsLunarLabelsOffAndAboutRow() {
		ReminderActivity main = Robolectric.buildActivity(ReminderActivity.class).setup().get();
		// Activities started during launch are cleared first, so the next started activity is the
		// one from the settings button.
		shadowOf(main).clearNextStartedActivities();
		find(main.getWindow().getDecorView(), Button.class, main.getString(R.string.menu_settings))
				.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ReminderSettings.class.getName(), open.getComponent().getClassName());

		ReminderSettings settings = Robolectric.buildActivity(ReminderSettings.class, open).setup().get();
		ListView list = list(settings);
		// Two rows: the lunar switch at position 0 and an About row.
		assertEquals(2, list.getCount());
		// getView with a null convert view builds a fresh row; find with null text returns its
		// first Switch.
		Switch lunar = find(list.getAdapter().getView(0, null, list), Switch.class, null);
		assertTrue(lunar.isChecked());
		// The lunar label of 2 May 2012 must be drawn while the switch is on and absent once it is
		// off.
		String label = lunarLabelOfMay2nd2012();
		assertTrue(drawnCalendarTexts(settings).contains(label));

		// Clicking the switch must write false under the lunar key in default preferences, and a
		// rebuilt row must show it unchecked.
		lunar.performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings)
				.getBoolean(settings.getString(R.string.chinese_calendar_open_key), true));
		assertFalse(drawnCalendarTexts(settings).contains(label));
		assertFalse(find(list.getAdapter().getView(0, null, list), Switch.class, null).isChecked());

		click(list, settings.getString(R.string.about_key));
		assertEquals(AboutReminderActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutRowsAndBottomBarOpenTheirPages() {
		AboutReminderActivity about = Robolectric.buildActivity(AboutReminderActivity.class).setup().get();
		ListView list = list(about);

		// The share row starts a chooser around a send intent whose text must equal one of the
		// share templates with the app name filled into both slots.
		click(list, "share");
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String app = about.getString(R.string.app_name);
		List<String> texts = new ArrayList<String>();
		for (String template : about.getResources().getStringArray(R.array.share_contents)) {
			texts.add(String.format(template, app, app));
		}
		assertTrue(texts.contains(send.getStringExtra(Intent.EXTRA_TEXT)));

		click(list, "feedback");
		assertView(about, about.getString(R.string.user_feedback_url));
		click(list, "user_guide");
		assertEquals(Guide_Activity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		click(list, "copyright");
		assertView(about, "http://m.vendor.example");
		click(list, "more_ralvoto_apps");
		assertEquals("market", shadowOf(about).getNextStartedActivity().getData().getScheme());

		ViewGroup root = (ViewGroup) about.findViewById(R.id.ioslikeui_settings_main);
		// The last child of the settings root is the bottom bar; clicking it must start a view
		// intent for the page checked below.
		root.getChildAt(root.getChildCount() - 1).performClick();
		assertView(about, "http://3g.vendor-mobile.example/index.php/tools/eula.php");
	}

	@Test
	public void versionRowShowsVersionNameAndThreeQuickTapsToastTheBuild() throws Exception {
		AboutReminderActivity about = Robolectric.buildActivity(AboutReminderActivity.class).setup().get();
		ListView list = list(about);
		// The version row must contain a TextView whose text is exactly the package's versionName.
		String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		assertNotNull(find(list.getAdapter().getView(position(list, "version"), null, list),
				TextView.class, versionName));

		// Taps 300 ms apart span 600 ms: no toast.
		ShadowSystemClock.advanceBy(1, TimeUnit.SECONDS);
		for (int i = 0; i < 3; i++) {
			click(list, "version");
			ShadowSystemClock.advanceBy(300, TimeUnit.MILLISECONDS);
		}
		assertNull(ShadowToast.getLatestToast());

		// Three taps with no clock advance fall at the same instant and must toast the builder and
		// build-time strings.
		click(list, "version");
		click(list, "version");
		click(list, "version");
		assertEquals(String.format("Builder: %s\nTime:%s", about.getString(R.string.build_log_bulder),
				about.getString(R.string.build_log_time)), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void validationRowRefuses() {
		AboutReminderActivity about = Robolectric.buildActivity(AboutReminderActivity.class).setup().get();
		click(list(about), "validation");
		// Only the word not is checked in the message, so any refusal wording passes.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("not"));
	}

	@Test
	public void updateRowDownloadsFromTheUpdateUrlSetting() throws Exception {
		// The latch counts one served request; paths records every request path, so a second or
		// differently named request fails the list comparison.
		final CountDownLatch served = new CountDownLatch(1);
		final List<String> paths = new ArrayList<String>();
		// Bound to loopback on a free port; the URL below reaches it through localhost with that
		// port.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// Sends a 2048-byte body with a matching length header, then closes the exchange
				// so the client sees the body end.
				paths.add(exchange.getRequestURI().getPath());
				byte[] body = new byte[2048];
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
				served.countDown();
			}
		});
		server.start();
		try {
			// The main activity starts first and the update URL goes into default preferences,
			// where the About update row is expected to read it.
			ReminderActivity main = Robolectric.buildActivity(ReminderActivity.class).setup().get();
			PreferenceManager.getDefaultSharedPreferences(main).edit().putString("update_url",
					"http://localhost:" + server.getAddress().getPort() + "/update.apk").commit();
			AboutReminderActivity about = Robolectric.buildActivity(AboutReminderActivity.class).setup().get();
			click(list(about), "update");
			// Waits up to 10 s for the server thread to serve the download.
			assertTrue(served.await(10, TimeUnit.SECONDS));
			assertEquals(Arrays.asList("/update.apk"), paths);
			// Waits for the finished notification: progress messages left in the main queue would
			// otherwise run while the next test sets up, before it has an application.
			NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
			String finished = main.getString(R.string.download_finish);
			// Polls up to 1000 times at 10 ms, idling the main looper each pass, until
			// notification 1 shows the finished ticker; the assertion after the loop catches a
			// timeout.
			for (int wait = 0; wait < 1000; wait++) {
				ShadowLooper.idleMainLooper();
				Notification shown = shadowOf(manager).getNotification(1);
				if (shown != null && finished.equals(shown.tickerText)) break;
				Thread.sleep(10);
			}
			assertEquals(finished, shadowOf(manager).getNotification(1).tickerText);
		} finally {
			server.stop(0);
		}
	}

	private static String lunarLabelOfMay2nd2012() {
		Calendar day = Calendar.getInstance();
		// Only the date is set to 2 May 2012; the time fields keep their current values.
		day.set(2012, Calendar.MAY, 2);
		return new LunarDate(day).getText();
	}

	/** Draws the month view of May 2012 and returns every text it draws. */
	private static List<String> drawnCalendarTexts(Activity activity) {
		Calendar month = Calendar.getInstance();
		// set keeps the other fields of now; only the date moves, to 1 May 2012, to pick the
		// month.
		month.set(2012, Calendar.MAY, 1);
		CalendarView view = new CalendarView(activity, month);
		// A measure spec of 0 is UNSPECIFIED with size 0, so the view picks its own size before
		// layout and drawing.
		view.measure(0, 0);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		final List<String> texts = new ArrayList<String>();
		// The anonymous Canvas records only the String overload of drawText; other draw calls
		// still reach Canvas itself.
		view.draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	private static void assertView(Activity activity, String uri) {
		// Consumes the next started activity and expects a view intent whose data equals the
		// parsed uri.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(uri), intent.getData());
	}

	private static ListView list(Activity activity) {
		// The first ListView under the settings root holds the rows.
		return find(activity.findViewById(R.id.ioslikeui_settings_main), ListView.class, null);
	}

	/**
	 * Linear search by SettingInfo id; each list item is cast to SettingInfo, and a missing id
	 * fails the test with an AssertionError naming it.
	 */
	private static int position(ListView list, String id) {
		for (int i = 0; i < list.getCount(); i++) {
			if (id.equals(((SettingInfo) list.getItemAtPosition(i)).getId())) {
				return i;
			}
		}
		throw new AssertionError("no row " + id);
	}

	private static void click(ListView list, String id) {
		int i = position(list, id);
		// Builds the row view for the position and passes the position as the id too; the click
		// listener runs during the call.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** The first view of the type under root (with the given text, if not null), or null. */
	private static <T extends View> T find(View root, Class<T> type, String text) {
		// Pre-order: the root is tested before its children and hidden views are included. A null
		// text matches the first view of the type; with a text, the match is read as a TextView.
		if (type.isInstance(root)
				&& (text == null || text.equals(((TextView) root).getText().toString()))) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
