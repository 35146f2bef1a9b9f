/*
 * The launcher activity. It builds the EventDispatcher over a title and a content container and
 * opens the reminders list, shows or hides the ad placeholder for the pages, runs the app's own
 * licence check and the remove-ads check at start, posts the helper dialog, opens the guide on the
 * first start, and downloads an update that the About screen hands over, reporting its progress
 * through DownloadProgressHandler.
 */
package org.ralvoto.reminder;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import mobi.ralvoto.license.LicenseVerifier;

import org.ralvoto.reminder.util.AppHubVerifyUtil;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.LauncherInfo;
import org.ralvoto.reminder.util.PreferenceUtil;
import org.ralvoto.reminder.util.RecorderPrefs;
import org.ralvoto.reminder.util.ReminderManager;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminderpro.R;

public class ReminderActivity extends Activity {

	/** Read and written by DownloadProgressHandler: percentage, bytes so far, total bytes, next percentage to redraw. */
	int downloadProgress;
	long downloadedBytes;
	long totalBytes;
	int nextRedrawProgress;
	RemoteViews notificationView;
	Notification notification;
	PendingIntent pendingIntent;
	NotificationManager notificationManager;
	File downloadFile;
	private final DownloadProgressHandler downloadHandler = new DownloadProgressHandler(this);

	private EventDispatcher dispatcher;
	private View adView;
	/** Whether the current page wants the ad; the remove-ads flag may still keep it hidden. */
	private boolean adWanted;
	private final BroadcastReceiver removeAdsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateAd();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		LauncherInfo.density = ReminderManager.getScreenDensity(this);
		LauncherInfo.activity = this;
		RecorderPrefs.init(this);
		adView = findViewById(R.id.ad_view);
		registerReceiver(removeAdsReceiver, new IntentFilter("org.ralvoto.reminder.REMOVE_ADMOD_ACTION"));

		dispatcher = new EventDispatcher(this, (FrameLayout) findViewById(R.id.content_container),
				(FrameLayout) findViewById(R.id.title_container));
		dispatcher.reset();
		if (getIntent().hasExtra("checked_list")) {
			// Back from an alarm: the list page flags the reminder named by the extras.
			dispatcher.currentStatus = ViewStatus.SEARCH_STATUS;
			dispatcher.postStatusWithIntent(ViewStatus.LIST_STATUS, getIntent(), 10L);
		} else {
			dispatcher.switchState(ViewStatus.LIST_STATUS, null);
		}

		LicenseVerifier verifier = new LicenseVerifier(this);
		verifier.setPackageName(getPackageName());
		verifier.init();
		verifier.setCallback(new LicenseCallback(this));
		verifier.verify();
		AppHubVerifyUtil.getInstance(this).beginVerification();

		adView.post(new ShowHelperRunnable(this));
		if (RecorderPrefs.getString("guide_shown", null) == null) {
			getSharedPreferences("ralvoto_reminder_recoder", MODE_PRIVATE).edit()
					.putString("guide_shown", "true").commit();
			new OpenGuideCallback(this).onAction();
		}
	}

	public void showAd() {
		adWanted = true;
		updateAd();
	}

	public void hideAd() {
		adWanted = false;
		updateAd();
	}

	private void updateAd() {
		boolean removed = PreferenceUtil.getBoolean2(this, "REMOVE_APPHUB_FLAG", false);
		adView.setVisibility(adWanted && !removed ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!dispatcher.canHandleBack()) {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Copies the update at url into downloadFile on a worker thread, sending the progress handler
	 * a message after each chunk.
	 */
	public void startDownload(final String url) {
		downloadFile = new File(getCacheDir(), "update.apk");
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.icon, getString(R.string.app_name), System.currentTimeMillis());
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, ReminderActivity.class), 0);
		downloadProgress = 0;
		nextRedrawProgress = 0;
		downloadedBytes = 0;
		new Thread() {
			@Override
			public void run() {
				try {
					URLConnection connection = new URL(url).openConnection();
					totalBytes = connection.getContentLength();
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(downloadFile);
					byte[] buffer = new byte[1024];
					// The first message, at 0 bytes, draws the 0% notification.
					int n = 0;
					do {
						out.write(buffer, 0, n);
						downloadedBytes += n;
						downloadHandler.sendEmptyMessage(0);
					} while ((n = in.read(buffer)) > 0);
					out.close();
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(removeAdsReceiver);
		getSharedPreferences("ReminderDialog", MODE_PRIVATE).edit().putBoolean("destroy", true).commit();
		super.onDestroy();
	}
}
