/*
 * Holds one reminder row and moves it between memory and the ReminderProvider content provider.
 * Rows come in through the Cursor constructor or through load, both of which read columns by fixed
 * index. Rows go out through create, which inserts, and through update and save, which both update
 * by itemIdValue. RepeatType, Priority and ItemState are stored as enum ordinals and read back
 * with values()[n], so reordering those enums changes the meaning of stored rows. The
 * year-to-minute fields are written as given, with no checks; create writes them too, so their
 * setters must run before it.
 */
package org.ralvoto.reminder.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.Serializable;

import org.ralvoto.reminder.ItemState;
import org.ralvoto.reminder.Priority;
import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminder.RepeatType;
import org.ralvoto.reminderpro.R;

/** 提醒项，负责数据库的加载和保存 */
public final class ReminderItem implements Serializable {
    /**
     * Row id used to build the item URI. update and save unbox it, so it must first be set by load
     * or by the Cursor constructor.
     */
    private Long    itemIdValue;
    private String  title;
    private String  notes;
    private Long    reminderMe;
    private Long    isReminder;
    /**
     * Stored in the is_by_lunar column and exposed through setByLunar and getByLunar.
     */
    private Long    itemId;         // 是否是农历修改而成
    private RepeatType  repeatType;     // 循环类型
    private Long    endRepeat;      // 循环终止条件
    private Priority    priority;       // 优先级
    private String  lists;          // 列表选择
    private ItemState   state;          // 状态

    private int year;                   // 年
    private int month;                  // 月
    private int day;                    // 日
    private int hour;                   // 时
    private int minute;                 // 分

    /**
     * Read from column 16, but update and save always write 0 to the time column, whatever this
     * field holds.
     */
    private long  time;
    
    /**
     * Set only by the private constructor that load uses, and save needs it.
     */
    private Context context;

    public ReminderItem() {
    }
    
    /**
     * Column indices must match the layout that load reads from REMINDER_COLUMNS. Column 5 is not
     * read, which leaves getByLunar null. No context is set either, so use update(Context) rather
     * than save on items built this way.
     */
    public ReminderItem(Cursor cursor) {
        itemIdValue = cursor.getLong(0);
        title = cursor.getString(1);
        notes = cursor.getString(2);
        reminderMe = cursor.getLong(3);
        isReminder = cursor.getLong(4);
        // values()[n] maps the stored ordinal back to the enum; a number outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        repeatType = RepeatType.values()[cursor.getInt(6)];
        endRepeat = cursor.getLong(7);
        priority = Priority.values()[cursor.getInt(8)];
        lists = cursor.getString(9);
        state = ItemState.values()[cursor.getInt(10)];

        year = cursor.getInt(11);
        month = cursor.getInt(12);
        day = cursor.getInt(13);
        hour = cursor.getInt(14);
        minute = cursor.getInt(15);
        time = cursor.getInt(16);

        System.out.println("Item hour :" + hour + " miute :" + minute);
    }

    private ReminderItem(Context context) {
        this.context = context;
    }

    public static ReminderItem load(long id, Context context) {
        ReminderItem item = null;
        // Returns null for a negative id, for a null context, or when the query finds no row.
        if ((id >= 0L) && (context != null)) {
            // The projection is REMINDER_COLUMNS, so the indices below follow its order.
            Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(ReminderProvider.REMINDER_URI, id), 
                                                                            ReminderProvider.REMINDER_COLUMNS, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = new ReminderItem(context);
                // The id comes from the argument rather than from column 0.
                item.itemIdValue = id;
                item.title = cursor.getString(1);
                item.notes = cursor.getString(2);
                item.reminderMe = cursor.getLong(3);
                item.isReminder = cursor.getLong(4);
                item.itemId = cursor.getLong(5);
                item.repeatType = RepeatType.values()[cursor.getInt(6)];
                item.endRepeat = cursor.getLong(7);
                item.priority = Priority.values()[cursor.getInt(8)];
                item.lists = cursor.getString(9);
                item.state = ItemState.values()[cursor.getInt(10)];

                item.year = cursor.getInt(11);
                item.month = cursor.getInt(12);
                item.day = cursor.getInt(13);
                item.hour = cursor.getInt(14);
                item.minute = cursor.getInt(15);
                item.time = cursor.getInt(16);
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * Writes every field except is_by_lunar through the given context. It returns the number of
     * rows the resolver reports as updated. repeatType, priority and state must be non-null,
     * because their ordinals are taken.
     */
    public int update(Context context) {
        System.out.println("   update  ...................  .......   ");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(ReminderProvider.REMINDER_URI, itemIdValue);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("notes", notes);
        values.put("reminder_me", reminderMe);
        values.put("is_reminder", isReminder);
        values.put("repeat", Integer.valueOf(repeatType.ordinal()));
        values.put("end_repeat", endRepeat);
        values.put("priority", Integer.valueOf(priority.ordinal()));
        values.put("lists", lists);
        values.put("state", Integer.valueOf(state.ordinal()));
        values.put("year", Integer.valueOf(year));
        values.put("month", Integer.valueOf(month));
        values.put("day", Integer.valueOf(day));
        values.put("hour", Integer.valueOf(hour));
        values.put("minute", Integer.valueOf(minute));
        values.put("time", Integer.valueOf(0));
        return resolver.update(uri, values, null, null);
    }

    public long getTime() {
        return time;
    }

    /**
     * Inserts a new row from the title, the due time and the date fields set earlier, and returns
     * the new id parsed from the inserted URI. When the context is null or the title is null or
     * empty, it returns -1 without touching the database. The id is only returned; itemIdValue is
     * not set.
     */
    public long create(String title, long dueTime, Context context) {
        long id;
        if ((context == null) || ((title == null) || 
                (title.length() == 0))) {
            id = -1L;
        } else {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("title", title);
            // Non-positive due times are stored as 0, so a due time of -5 is written as 0.
            if (dueTime <= 0L) {
                dueTime = 0L;
            }
            values.put("reminder_me", Long.valueOf(dueTime));
            // The isReminder field is written as it is, and it stays null if setIsReminder was
            // never called.
            values.put("is_reminder", isReminder);
            values.put("is_by_lunar", Integer.valueOf(0));
            // New rows start with no repeat, no priority, the DOING state and the list name from
            // the reminders string resource.
            values.put("repeat", Integer.valueOf(RepeatType.NONE.ordinal()));
            values.put("end_repeat", Integer.valueOf(0));
            values.put("priority", Integer.valueOf(Priority.NONE.ordinal()));
            values.put("lists", context.getString(R.string.reminders));
            values.put("state", Integer.valueOf(ItemState.DOING.ordinal()));
            values.put("year", Integer.valueOf(year));
            values.put("month", Integer.valueOf(month));
            values.put("day", Integer.valueOf(day));
            values.put("hour", Integer.valueOf(hour));
            values.put("minute", Integer.valueOf(minute));
            id = ContentUris.parseId(resolver.insert(ReminderProvider.REMINDER_URI, values));
        }

        return id;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setIsReminder(Long isReminder) {
        this.isReminder = isReminder;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setRepeatType(RepeatType repeatType) {
        this.repeatType = repeatType;
    }

    public int getYear() {
        return year;
    }

    public void setByLunar(Long byLunar) {
        this.itemId = byLunar;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getMonth() {
        return month;
    }

    public void setReminderMe(Long reminderMe) {
        this.reminderMe = reminderMe;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getHour() {
        return hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getMinute() {
        return minute;
    }

    public long getItemId() {
        return itemIdValue;
    }

    public String getTitle() {
        return title;
    }

    public String getNotes() {
        return notes;
    }

    public Long getReminderMe() {
        return reminderMe;
    }

    public Long getIsReminder() {
        return isReminder;
    }

    public Long getByLunar() {
        return itemId;
    }

    public RepeatType getRepeatType() {
        return repeatType;
    }

    public Priority getPriority() {
        return priority;
    }

    public String getLists() {
        return lists;
    }

    public ItemState getState() {
        return state;
    }

    /**
     * Works like update, but also writes is_by_lunar and uses the context stored by load instead
     * of a parameter.
     */
    public int save() {
        System.out.println("   save  ...................  .......   ");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(ReminderProvider.REMINDER_URI, itemIdValue);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("notes", notes);
        values.put("reminder_me", reminderMe);
        values.put("is_reminder", isReminder);
        values.put("is_by_lunar", itemId);
        values.put("repeat", Integer.valueOf(repeatType.ordinal()));
        values.put("end_repeat", endRepeat);
        values.put("priority", Integer.valueOf(priority.ordinal()));
        values.put("lists", lists);
        values.put("state", Integer.valueOf(state.ordinal()));
        values.put("year", Integer.valueOf(year));
        values.put("month", Integer.valueOf(month));
        values.put("day", Integer.valueOf(day));
        values.put("hour", Integer.valueOf(hour));
        values.put("minute", Integer.valueOf(minute));
        values.put("time", Integer.valueOf(0));
        return resolver.update(uri, values, null, null);
    }
}
