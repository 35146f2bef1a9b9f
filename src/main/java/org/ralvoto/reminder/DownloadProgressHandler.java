/*
 * Turns each message into a download-progress notification, reading the byte counts and
 * notification objects from fields of the ReminderActivity it was built with, not from the
 * message. Progress redraws and the finish notice share notification id 1. When the percentage
 * reaches 100, the progress notice is replaced by a finish notification, and tapping it opens the
 * downloaded file as an Android package.
 */
package org.ralvoto.reminder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import org.ralvoto.reminderpro.R;

final class DownloadProgressHandler extends Handler {
	final ReminderActivity activity;

	DownloadProgressHandler(ReminderActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void handleMessage(Message message) {
		// Percentage from bytes so far over total, e.g. 512 * 100 / 2048 = 25; totalBytes must be
		// nonzero.
		activity.downloadProgress = (int) ((activity.downloadedBytes * 100L) / activity.totalBytes);
		// Redraws once the percentage reaches nextRedrawProgress, which then moves 10 past it, so
		// updates come at 0, 10, 20 and so on, or later where a chunk jumps past a step.
		if (activity.downloadProgress >= activity.nextRedrawProgress) {
			activity.notificationView = new RemoteViews(
					activity.getPackageName(), R.layout.notifcation_item);
			activity.notificationView.setProgressBar(R.id.progressBar, 100,
					activity.downloadProgress, false);
			// The text repeats the percentage and gives both sizes in KB with two decimals, e.g.
			// 512 of 2048 bytes gives "25%  0.50KB/2.00KB".
			activity.notificationView.setTextViewText(R.id.text,
					new StringBuilder().append(
							(activity.downloadedBytes * 100L)
									/ activity.totalBytes)
					.append("%  ")
					.append(String.format("%1$04.2f",
							new Object[] { Float.valueOf((float) activity.downloadedBytes / 1024F)}))
					.append("KB/")
					.append(String.format("%1$04.2f",
							new Object[] { Float.valueOf((float) activity.totalBytes / 1024F)}))
					.append("KB"));
			activity.notification.contentView = activity.notificationView;
			activity.notification.contentIntent = activity.pendingIntent;
			// Id 1 is the id the finish branch cancels and reuses, so each redraw replaces the
			// last one.
			activity.notificationManager.notify(1, activity.notification);

			activity.nextRedrawProgress = activity.downloadProgress + 10;

		}
		// Integer division truncates, so 2047 of 2048 bytes still reads 99, and 100 needs the last
		// bytes.
		if (activity.downloadProgress == 100) {
			synchronized (this) {
				activity.downloadProgress++;
				Intent installIntent = new Intent();
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.setAction("android.intent.action.VIEW");
				// A VIEW action with the package-archive MIME type asks the system to open the
				// file as an installable package.
				installIntent.setDataAndType(Uri.fromFile(activity.downloadFile),
						"application/vnd.android.package-archive");
				activity.notificationManager.cancel(1);
				activity.notification = new Notification(
						android.R.drawable.stat_sys_download_done,
						activity.getString(R.string.download_finish),
						System.currentTimeMillis());
				// Uses request code 200 with no flags, and the result is stored back on the
				// activity beside the new notification.
				activity.pendingIntent = PendingIntent.getActivity(activity, 200,
						installIntent, 0);
				activity.notification.setLatestEventInfo(activity,
						activity.getString(R.string.download_finish),
						activity.getString(R.string.download_finish),
						activity.pendingIntent);
				activity.notificationManager.notify(1, activity.notification);
			}

		}
	}
}
