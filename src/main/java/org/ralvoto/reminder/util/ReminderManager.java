/*
 * Schedules one system alarm for the earliest upcoming reminder and keeps reminder rows in step
 * with it. Rows are read through the ReminderProvider content URI. Every change path
 * (updateAndGetTime, deleteReminder, refreshReminder) ends in updateNextAlarm. That method
 * completes overdue one-off reminders and arms a single RTC_WAKEUP broadcast. Snooze state is
 * shared through the "Reminder" preference keys snooze_id and snooze_time, which cancelSnooze
 * always clears together.
 */
package org.ralvoto.reminder.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Calendar;

import org.ralvoto.reminder.ItemState;
import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminder.RepeatType;
import org.ralvoto.reminderpro.R;

public final class ReminderManager {
	 /**
	  * Selects active reminders: state equal to the first ItemState constant's ordinal, which is
	  * always 0, and is_reminder equal to 1.
	  */
	 private static final String activeSelection = "state=" + ItemState.values()[0].ordinal()
	 		+ " and is_reminder = 1";
    
    /**
     * Reads the default display's metrics into a fresh DisplayMetrics and returns its density
     * scale factor.
     */
    public static float getScreenDensity(Activity activity){
    	DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }
    
    // Drops a pending snooze that lies after this reminder's time, reschedules the next alarm
    // and returns the reminder's time.
    public static long updateAndGetTime(Context context, ReminderItem item) {
        // The snooze check runs only for items flagged as reminders; the alarm is rescheduled
        // either way.
        if (item.getIsReminder().longValue()==1) {
            long time = item.getTime();

            SharedPreferences prefs = context.getSharedPreferences(
                    "Reminder", Context.MODE_PRIVATE);
            long snooze = prefs.getLong("snooze_time", 0);
            // A stored snooze_time of 0 means none. Example: time 1000 and snooze_time 5000 means
            // the reminder comes before the snooze, so the snooze and its notification are
            // dropped.
            if (time < snooze) {
                cancelSnooze(context, prefs);
            }
        }
        updateNextAlarm(context);
        return item.getTime();
    }
    
    /**
     * Queries all reminder columns with the caller's selection, no arguments and the provider's
     * default order; the caller must close the cursor.
     */
    public static Cursor queryReminders(ContentResolver cr, String selection){
    	return cr.query(ReminderProvider.REMINDER_URI, ReminderProvider.REMINDER_COLUMNS, selection,
                null, null);
    }
    
    /**
     * Walks every active reminder, keeps the one with the smallest time not before now, and arms
     * one alarm for it. On a tie the first row seen wins, since only a strictly smaller time
     * replaces the pick.
     */
    public static void updateNextAlarm(Context context) {
        long now = System.currentTimeMillis();
        ReminderItem item,nextItem = null;
        Cursor c = context.getContentResolver().query(ReminderProvider.REMINDER_URI,
                ReminderProvider.REMINDER_COLUMNS,activeSelection, null, null);
        if(c != null) {
        	if(c.moveToFirst()) {
        		// Long.MAX_VALUE makes the first usable item always win its comparison.
        		long next = Long.MAX_VALUE;
        		do {
        			item = new ReminderItem(c);
                	if(item.getTime()==0l){
                		// no stored time: build the next occurrence from date, time and repeat type
    					int year = item.getYear();
    					int month = item.getMonth();
    					int day = item.getDay();
    					int hour = item.getHour();
    					int minute = item.getMinute();
    					RepeatType repeatType = item.getRepeatType();
    					// Starts from today, pins hour and minute with zero seconds, then
    					// overwrites the date with the stored one. Month is passed straight to
    					// Calendar's month field. An unlisted repeat type keeps today's date.
    					Calendar calendar = Calendar.getInstance();
    					calendar.setTimeInMillis(System.currentTimeMillis());
    					calendar.set(Calendar.HOUR_OF_DAY,hour);
    					calendar.set(Calendar.MINUTE,minute);
    					calendar.set(Calendar.SECOND,0);
    					calendar.set(Calendar.MILLISECOND, 0);
    					if(RepeatType.NONE.equals(repeatType)){
    						calendar.set(year, month, day);
    					} else if(RepeatType.EVERY_DAY.equals(repeatType)){ 
    						// Each repeating type moves forward at most one period. Example:
    						// EVERY_WEEK stored for a Monday at 10:00 and checked that Wednesday
    						// gives the following Monday; a date two weeks back stays in the past
    						// and is skipped below.
    						calendar.set(year, month, day);
    						if(calendar.getTimeInMillis()<System.currentTimeMillis()){
    							calendar.add(Calendar.DATE, 1);
    						}
    					} else if(RepeatType.EVERY_WEEK.equals(repeatType)){
    						calendar.set(year, month, day);
    						if(calendar.getTimeInMillis()<System.currentTimeMillis()){
    							System.out.println("EVERY_WEEK   ");
    							// Adding to DAY_OF_WEEK advances by whole days, so this adds seven
    							// calendar days.
    							calendar.add(Calendar.DAY_OF_WEEK, 7);
    						}
    					}
    					else if(RepeatType.EVERY_TWO_WEEK.equals(repeatType)){
    						calendar.set(year, month, day);
    						if(calendar.getTimeInMillis()<System.currentTimeMillis()){
    							calendar.add(Calendar.DAY_OF_WEEK, 14);
    						}
    					}
    					else if(RepeatType.EVERY_MONTH.equals(repeatType)){
    						calendar.set(year, month, day);
    						if(calendar.getTimeInMillis()<System.currentTimeMillis()){
    							calendar.add(Calendar.MONTH, 1);
    						}
    					}
    					else if(RepeatType.EVERY_YEAR.equals(repeatType)){
    						calendar.set(year, month, day);
    						if(calendar.getTimeInMillis()<System.currentTimeMillis()){
    							calendar.add(Calendar.YEAR, 1);
    						}
    					}
    					long t = calendar.getTimeInMillis();
    					// A computed time still in the past is skipped without being completed.
    					// Otherwise the time is set only on this in-memory item, not written back.
    					if(t<now){
    						continue;
    					}
    					else{
    						item.setTime(t);
    					}
        			}else if(item.getTime()<now) {
    					completeReminder(context,item);
    					// continue inside a do-while jumps to the moveToNext condition, so the
    					// loop still advances.
    					continue;
        			}

    				if(item.getTime()<next){
    					next = item.getTime();
        				nextItem = item;
    				}
                 } while (c.moveToNext());
        	 }
            c.close();
        }
        
        if(nextItem != null){
	        long time = nextItem.getTime();
	        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	        // The picked item travels as the Reminder extra. Request code 0 with
	        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for this action, so this
	        // method leaves one reminder alarm outstanding.
	        Intent intent = new Intent("org.ralvoto.reminder.broadcast.ReminderReciver");
	        intent.putExtra("Reminder", nextItem);
	        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
	                intent, PendingIntent.FLAG_CANCEL_CURRENT);
	        mgr.set(AlarmManager.RTC_WAKEUP, nextItem.getTime(), pendingIntent);
	        Calendar calendar = Calendar.getInstance();
	        calendar.setTimeInMillis(time);
	        String timeString = "";
	        // Weekday plus 24-hour time, or 12-hour time with AM/PM, following the device setting.
	        String format = android.text.format.DateFormat.is24HourFormat(context)
	                ? "E k:mm" : "E h:mm aa";
	        timeString = calendar == null ? "" : (String) android.text.format.DateFormat.format(format, calendar);
	        setNextAlarmText(context, timeString);
        }else{
            // No candidate: an equal intent matches the armed one, so cancel removes it and the
            // next-alarm text is cleared.
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        	Intent intent = new Intent("org.ralvoto.reminder.broadcast.ReminderReciver");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            mgr.cancel(pendingIntent);
	        setNextAlarmText(context, "");
        }
    }
    
    /**
     * Deletes the row by id, then rearms, since the deleted reminder may be the one the alarm was
     * set for.
     */
    public static void deleteReminder(Context context,long itemId){
    	Uri uri = ContentUris.withAppendedId(ReminderProvider.REMINDER_URI, itemId);
		context.getContentResolver().delete(uri, null, null);
		updateNextAlarm(context);
    }

    /**
     * Completes one reminder of a batch and reschedules only after the last one. Example: len 3
     * with calls at pos 0, 1 and 2 rearms once, at pos 2. A missing row leaves item null, which
     * completeReminder ignores.
     */
    public static void refreshReminder(Context context,long itemId, int len, int pos){
    	ReminderItem item=null;
    	Cursor c = context.getContentResolver().query(ContentUris.withAppendedId(ReminderProvider.REMINDER_URI, itemId), ReminderProvider.REMINDER_COLUMNS, null, null, null);
         if(c!=null){
         	if(c.moveToFirst()){
         		item = new ReminderItem(c);
         	}
         	c.close();
         }
        completeReminder(context, item);
        if(len == 1 || len-1 == pos){
        	updateNextAlarm(context);
        }
    }
    
    /**
     * Cancels the notification whose id is stored as snooze_id, then removes both snooze keys;
     * commit writes synchronously.
     */
    private static void cancelSnooze(Context context, SharedPreferences prefs) {
        int snoozeId = prefs.getInt("snooze_id", -1);
        if (snoozeId != -1) {
            NotificationManager nm = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(snoozeId);
        }

        SharedPreferences.Editor ed = prefs.edit();
        ed.remove("snooze_id");
        ed.remove("snooze_time");
        ed.commit();
    }

    /**
     * Stores the text in the system's next-alarm setting; an empty string clears it.
     */
    private static void setNextAlarmText(Context context, String timeString) {
        Settings.System.putString(context.getContentResolver(),
                                  Settings.System.NEXT_ALARM_FORMATTED,
                                  timeString);
    }
    

    /**
     * Returns active reminders, highest priority first, that share a minute with reminder. A row
     * matches when its stored date and time, built as in updateNextAlarm but never rolled forward,
     * equals reminder's time in milliseconds. It also matches when its year, month, day, hour and
     * minute all equal reminder's. The given reminder is included when it is active.
     */
    public static ArrayList queryMatchingReminders(Context context,ReminderItem reminder){
        ArrayList items = new ArrayList();
		ContentResolver cr = context.getContentResolver();
        String selection = "state=" + ItemState.values()[0].ordinal()
        		+ " and is_reminder = 1";
		Cursor c = cr.query(ReminderProvider.REMINDER_URI,ReminderProvider.REMINDER_COLUMNS, selection,
                null, "priority  desc");
		long time = reminder.getTime();
		ReminderItem item=null;
		if(c!=null){
			if(c.moveToFirst()){
				do{
					item = new ReminderItem(c);
					System.out.println(" a desc .....  ....... "+item.getPriority());
					int year = item.getYear();
					int month = item.getMonth();
					int day = item.getDay();
					int hour = item.getHour();
					int minute = item.getMinute();
					RepeatType repeatType = item.getRepeatType();
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.set(Calendar.HOUR_OF_DAY,hour);
					calendar.set(Calendar.MINUTE,minute);
					calendar.set(Calendar.SECOND,0);
					calendar.set(Calendar.MILLISECOND, 0);
					if(RepeatType.NONE.equals(repeatType)){
						calendar.set(year, month, day);
					} else if(RepeatType.EVERY_DAY.equals(repeatType)){ 
						calendar.set(year, month, day);
					} else if(RepeatType.EVERY_WEEK.equals(repeatType)){
						calendar.set(year, month, day);
					}
					else if(RepeatType.EVERY_TWO_WEEK.equals(repeatType)){
						calendar.set(year, month, day);
					}
					else if(RepeatType.EVERY_MONTH.equals(repeatType)){
						calendar.set(year, month, day);
					}
					else if(RepeatType.EVERY_YEAR.equals(repeatType)){
						calendar.set(year, month, day);
					}
					// Either test suffices; the field test depends only on stored fields, not on
					// reminder's time value.
					if(time==calendar.getTimeInMillis() || (reminder.getYear()==item.getYear() && reminder.getMonth()==item.getMonth() && reminder.getDay()==item.getDay()
							&& reminder.getHour()==item.getHour() && reminder.getMinute()==item.getMinute())){
						items.add(item);	
					}
				}while(c.moveToNext());
			}
			c.close();
		}
		return items;
    }
    
    /**
     * Marks a one-off reminder completed: state becomes the second ItemState constant's ordinal,
     * which is 1, and lists gets the completed label. Repeating reminders and null are left
     * untouched.
     */
    private static void completeReminder(Context context,ReminderItem item){
    	if(item != null && item.getRepeatType() == RepeatType.NONE) {
	        ContentResolver cr = context.getContentResolver();
			ContentValues values = new ContentValues(2);
			values.put("state", ItemState.values()[1].ordinal());
			values.put("lists", context.getString(R.string.completed));
	        long itemId = item.getItemId(); 
	        
	        SharedPreferences prefs = context.getSharedPreferences(
	                "Reminder", Context.MODE_PRIVATE);
            int snoozeId = prefs.getInt("snooze_id", -1);
            // Clears the snooze only when it belongs to this item; the int id widens to long for
            // the comparison.
            if (snoozeId != -1 && snoozeId == itemId) {
                cancelSnooze(context, prefs);
            }
			cr.update(ContentUris.withAppendedId(ReminderProvider.REMINDER_URI, item.getItemId()), values, null, null);
    	}
    }
}
