/*
 * On any broadcast it receives, reloads the reminders whose state column is 0 and moves each one
 * to today's date with time 0. Only the every-day reminders are saved back through
 * ReminderItem.update. ReminderManager then reschedules the next alarm, even when no reminder
 * matched. Nothing happens unless the context has a content resolver.
 */
package org.ralvoto.reminder.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;

import org.ralvoto.reminder.ItemState;
import org.ralvoto.reminder.RepeatType;
import org.ralvoto.reminder.util.ReminderItem;
import org.ralvoto.reminder.util.ReminderManager;

public class ReminderInitReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (context.getContentResolver() != null) {
            if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {

            }
            System.out.println("initReciver .......   ");
            // values()[0].ordinal() is always 0, so the selection is "state = 0".
            String query = ("state = " + ItemState.values()[0].ordinal());

            Cursor cursor = ReminderManager.queryReminders(context.getContentResolver(), query);
            cursor.getCount();
            ArrayList list = new ArrayList();
            // An empty cursor leaves the list empty, but updateNextAlarm still runs below.
            if (cursor.moveToFirst()) {
                do {
                    ReminderItem item = new ReminderItem(cursor);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            int nowYear = now.get(Calendar.YEAR);
            int nowMonth = now.get(Calendar.MONTH);
            int nowDay = now.get(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < list.size(); i++) {
                ReminderItem item = ((ReminderItem)list.get(i));
                item.setYear(nowYear);
                item.setMonth(nowMonth);
                item.setDay(nowDay);
                // Only EVERY_DAY items are written back. NONE and the other repeat types are
                // changed in memory only and then dropped with the list.
                item.setTime(0);
                if (RepeatType.NONE.equals(item.getRepeatType())) {
                } else if (RepeatType.EVERY_DAY.equals(item.getRepeatType())) {
                    item.update(context);
                }
            }
            // Runs after the updates so the scheduler sees the refreshed dates.
            ReminderManager.updateNextAlarm(context);
        }
    }

}
