/*
 * Handles a fired reminder alarm: it works out which reminders are due, shows an alert activity,
 * starts TimerAlarmService, reschedules, and posts an ongoing notification. A plain broadcast
 * carries one item under "Reminder", and the receiver looks up the items that match it. A
 * "reminder.repeat" broadcast carries the whole batch under "repeat" and an index under "postion".
 * The batch, its size and the index are passed on to the alert activity and to the notification's
 * intent. refreshRepeatDates reads the fields only after onReceive has filled them in.
 */
package org.ralvoto.reminder.broadcast;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.ralvoto.reminder.RepeatType;
import org.ralvoto.reminder.ui.TimerAlert;
import org.ralvoto.reminder.ui.TimerFullScreen;
import org.ralvoto.reminder.util.AlarmScheduler;
import org.ralvoto.reminder.util.ReminderItem;
import org.ralvoto.reminder.util.ReminderManager;
import org.ralvoto.reminderpro.R;

public class ReminderReciver extends BroadcastReceiver {

    private Context context;

    private ArrayList reminders;

    /**
     * True unless the intent is a repeat batch. When true, the batch comes from a database match.
     */
    private boolean isSingleAlert = true;

    /**
     * Count of query matches or batch items. It stays 0 when the query found nothing, even though
     * the fired item is then added to the list.
     */
    private int size = 0;

    /**
     * Index of the current item in the batch. It is set only from a repeat intent.
     */
    private int position = 0;

    /**
     * Moves every reminder in the batch to today at time 0 and saves the repeating ones via
     * update. NONE items change only in memory. Does nothing unless position is 0, so in a repeat
     * batch only the alert for the first item refreshes the dates.
     */
    private void refreshRepeatDates() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        System.out.println("nowYear " + nowYear + " nowMonth " + nowMonth + "nowDay " + nowDay);
        System.out.println("for  " + position);
        if (0 == position) {
            for (int i = 0; i < reminders.size(); i++) {
                ReminderItem item = ((ReminderItem)reminders.get(i));
                System.out.println("id = " + item.getItemId() + " state " + item.getState() + " repeat :" +
                        item.getRepeatType() + "RedME" + item.getReminderMe());
                item.setYear(nowYear);
                item.setMonth(nowMonth);
                item.setDay(nowDay);
                item.setTime(0);
                if (RepeatType.NONE.equals(item.getRepeatType())) {
                    System.out.println("NONE..........");
                } else if (RepeatType.EVERY_DAY.equals(item.getRepeatType())) {
                    item.update(context);
                    System.out.println("EVERY_DAY..........");
                } else if (RepeatType.EVERY_WEEK.equals(item.getRepeatType())) {
                    item.update(context);// 间隔一周发
                    System.out.println("EVERY_WEEK..........");
                } else if (RepeatType.EVERY_TWO_WEEK.equals(item.getRepeatType())) {
                    item.update(context);// 间隔2周发
                    System.out.println("EVERY_TWO_WEEK..........");
                } else if (RepeatType.EVERY_MONTH.equals(item.getRepeatType())) {
                    item.update(context);
                    System.out.println("EVERY_MONcontextTH..........");
                } else if (RepeatType.EVERY_YEAR.equals(item.getRepeatType())) {
                    item.update(context);
                    System.out.println("EVERY_YEAR..........");
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        ReminderItem item = (ReminderItem)intent.getSerializableExtra("Reminder");
        isSingleAlert = true;
        // For a repeat batch, the item shown is the one at position in the batch, not the
        // "Reminder" extra.
        if ("reminder.repeat".equals(intent.getAction())) {
            reminders = (ArrayList)intent.getSerializableExtra("repeat");
            position = intent.getIntExtra("postion", 0);
            size = reminders.size();
            item = (ReminderItem)reminders.get(position);
            isSingleAlert = false;
        }
        if (isSingleAlert) {
            reminders = ReminderManager.queryMatchingReminders(context, item);
            System.out.println("onReciver  .... list size " + reminders.size());
            size = reminders.size();
            // With no match, the fired item itself becomes the batch, so the alert has an entry to
            // show. size still stays 0.
            if (0 == reminders.size()) {
                reminders.add(item);
            }
        }
        if (item == null) {
            Log.v("ReminderReciver", "AlarmReceiver failed to parse the alarm from the intent");
            return;
        }
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS aaa");
        Log.v("ReminderReciver", "AlarmReceiver.onReceive() id " + item.getItemId() + " setFor " +
                df.format(new Date(item.getTime())));
        // Asks open system dialogs, such as the notification shade, to close before the alert
        // activity starts.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);

        boolean locked = km.inKeyguardRestrictedInputMode();
        Class cls = null;
        // On a locked keyguard the full-screen alert is launched; otherwise the regular alert
        // activity.
        if (locked) {
            cls = TimerFullScreen.class;
        } else {
            cls = TimerAlert.class;
        }
        AlarmScheduler.stopAlarm(context);
        Intent alertIntent = new Intent(context, cls);
        alertIntent.putExtra("Reminder", reminders);
        alertIntent.putExtra("size", size);
        alertIntent.putExtra("postion", position);
        // Started from a receiver, so the activity needs its own task.
        alertIntent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        context.getApplicationContext().startActivity(alertIntent);
        System.out.println("isReminder :" + item.getIsReminder() + "repeat :" + item.getRepeatType());
        // Runs before the rescheduling below, so updateNextAlarm sees the refreshed dates.
        this.refreshRepeatDates();
        context.startService(new Intent(context, TimerAlarmService.class));
        // A one-off reminder goes to refreshReminder with its batch size and index. A repeating
        // batch reschedules only for a single item or at its last index: with size 3 that is
        // position 2. With size 0 from an empty query, neither case holds.
        if (item.getRepeatType().equals(RepeatType.NONE)) {
            System.out.println("...................." + item.getItemId() + "...................");
            ReminderManager.refreshReminder(context, item.getItemId(), size, position);
        } else {
            if (1 == size || position == (size - 1)) {
                System.out.println("setNextAlert  重复");
                ReminderManager.updateNextAlarm(context);
            }
        }
        // The notification always reopens TimerAlert with the same batch, size and index, even
        // when the full-screen alert was shown.
        Intent cIntent = new Intent(context, TimerAlert.class);
        cIntent.putExtra("Reminder", reminders);
        cIntent.putExtra("size", size);
        cIntent.putExtra("postion", position);

        // The request code is the first item's id, so a batch shares one PendingIntent. An
        // existing match takes this alert's extras.
        PendingIntent sender = PendingIntent.getActivity(context,
                (int)((ReminderItem)reminders.get(0)).getItemId(), cIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String title = context.getResources().getString(R.string.reminders);
        Notification notification = new Notification(R.drawable.icon, title, System.currentTimeMillis());
        notification.setLatestEventInfo(context, title,
                context.getResources().getString(R.string.stop_close), sender);
        // Because of the ongoing flag, the user's clear-all does not remove the notification. The
        // lights use the default pattern.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Keyed by the fired item's id, so a later alert for the same id replaces this
        // notification.
        nm.notify((int)item.getItemId(), notification);
    }
}
