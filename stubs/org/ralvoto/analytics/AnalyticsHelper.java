/*
 * Stand-in for the outside library org.ralvoto.analytics (the maker's update and store services):
 * AnalyticsHelper finds an app update and opens the maker's other apps. The update source is the
 * URL stored under the default preference "update_url" (set it to point at this machine); with no
 * URL set no update is found. A found update is handed to the app's ReminderActivity to download.
 */
package org.ralvoto.analytics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.ralvoto.reminder.ReminderActivity;
import org.ralvoto.reminder.util.LauncherInfo;

public class AnalyticsHelper {
	private final Context context;

	/** The update found by checkUpdate, or null. */
	private String updateUrl;

	public AnalyticsHelper(Context context) {
		this.context = context;
	}

	public void checkUpdate() {
		updateUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("update_url", null);
	}

	/** Starts the download of the update checkUpdate found, if any. */
	public void showUpdate() {
		if (updateUrl != null && LauncherInfo.activity instanceof ReminderActivity) {
			((ReminderActivity) LauncherInfo.activity).startDownload(updateUrl);
		}
	}

	public void openMoreApps() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ralvoto"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
