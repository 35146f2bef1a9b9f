/*
 * A full-screen alarm activity that shows one reminder out of a list carried by its launching
 * intent. onCreate, and onNewIntent when the instance is reused, read the Reminder, size and
 * postion extras, pick the item at that position and show its title. The snooze and dismiss
 * buttons pass this activity to RepeatNextClickListener and RepeatDoneClickListener. A destroy
 * flag in the ReminderDialog preferences, read in onCreate, decides how returnFromAlarm reopens
 * the app.
 */
package org.ralvoto.reminder.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.ralvoto.reminder.ReminderActivity;
import org.ralvoto.reminder.broadcast.TimerAlarmService;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ReminderItem;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminderpro.R;

public class TimerFullScreen extends Activity {
	private SharedPreferences prefs;
	private boolean destroyed;

	/**
	 * A raw list taken from the Reminder extra; the item at position is the one on screen.
	 */
	ArrayList reminders;
	/** The current reminder item. **/
	private ReminderItem currentReminder;
	/** Number of reminders and index of the displayed one. */
	int size;
	int position;

	/** Shows the title of the current reminder. **/
	private final void updateTitle() {
		((TextView) this.findViewById(R.id.alertTitle))
				.setText(this.currentReminder.getTitle());
	}

	/** Dismiss the alert. **/
	final void dismissAlarm() {
		System.out.println("sssssssssss size " + size);
		// The alarm service is stopped only while size exceeds position, for example size 3 with
		// position 1; with both at their default of 0, it keeps running. The notification
		// cancelled is the one whose id is the reminder's item id cast to int.
		if (size > position) {

			this.stopService(new Intent(this, TimerAlarmService.class));
		}
		((NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel((int) this.currentReminder.getItemId());
		this.finish();
	}

	public void returnFromAlarm() {
		// When the flag is set, it is cleared and a new ReminderActivity is started with the
		// reminder's title as checked_list and with its id. Otherwise the running dispatcher, if
		// there is one, is set to SEARCH_STATUS and asked to show LIST_STATUS after 10 ms with the
		// same extras.
		if (destroyed) {
			System.out.println("disminss context is null  .......  ");
			this.prefs.edit().putBoolean("destroy", false).commit();
			Intent intent = new Intent(this, ReminderActivity.class);
			intent.putExtra("checked_list", currentReminder.getTitle());
			intent.putExtra("_id", currentReminder.getItemId());
			this.startActivity(intent);
		} else {
			System.out.println("disminss  else  .......  ");

			Intent intent = new Intent();
			intent.putExtra("checked_list", currentReminder.getTitle());
			intent.putExtra("_id", currentReminder.getItemId());
			if (EventDispatcher.instance != null) {
				EventDispatcher.instance.currentStatus = ViewStatus.SEARCH_STATUS;
				EventDispatcher.instance.postStatusWithIntent(
						ViewStatus.LIST_STATUS, intent, 10L);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reminders = (java.util.ArrayList<ReminderItem>) this.getIntent()
				.getSerializableExtra("Reminder");
		size = this.getIntent().getIntExtra("size", 0);

		position = this.getIntent().getIntExtra("postion", 0);
		System.out.println(" size :" + size + " position " + position);
		if (reminders == null) {
			this.finish();
		} else {
			// A position outside the list throws here, and the alert closes before any layout is
			// set up.
			try {
				currentReminder = (ReminderItem) reminders.get(position);
			} catch (Exception e) {
				this.finish();
				return;
			}

			prefs = this.getSharedPreferences("ReminderDialog",
					Context.MODE_PRIVATE);
			destroyed = prefs.getBoolean("destroy", false);
			System.out.println("isonDestroy  ....  " + destroyed + " aa"
					+ prefs.getInt("count", 0));

			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// FLAG_DISMISS_KEYGUARD lets the alert show over a non-secure lock screen.
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

			this.setContentView(LayoutInflater.from(this).inflate(
					R.layout.alarm_alert, null));

			Button button = (Button) this.findViewById(R.id.snooze);
			button.setOnClickListener(new RepeatNextClickListener(this));
			button = (Button) this.findViewById(R.id.dismiss);
			button.setOnClickListener(new RepeatDoneClickListener(this));

			// updateTitle reads currentReminder, so it must run after currentReminder is set
			// above.
			this.updateTitle();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println(" keyCode ..." + keyCode + "  event "
				+ event.getAction());

		// The back key is consumed here and dismisses the alarm.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismissAlarm();
			return true;
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Shows the reminder that the new intent carries, read as onCreate reads it.
		setIntent(intent);
		reminders = (ArrayList) intent.getSerializableExtra("Reminder");
		size = intent.getIntExtra("size", 0);
		position = intent.getIntExtra("postion", 0);
		currentReminder = (ReminderItem) reminders.get(position);
		updateTitle();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onStop  ..........   ..........   ");

	}

	/**
	 * Left empty, so onBackPressed has no effect of its own; the back key is handled in onKeyDown.
	 */
	@Override
	public void onBackPressed() {

	}

}
