/*
 * Static helpers that render times as Chinese-style date strings, with localized weekday names
 * from DateUtils. Each call builds a new SimpleDateFormat, which formats only the instant from
 * getTime() in the default time zone and locale, not in the Calendar's own zone. Before lookup,
 * any weekday value above 7 is clamped to 1, except in getLongDayOfWeek. formatReminderMe and
 * formatDateTime share one layout: the date text, a comma, the weekday, a space and a zero-padded
 * HH:mm.
 */
package org.ralvoto.reminder.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ralvoto.reminder.widget.Calendar.LunarDate;

public final class DateFormatUtil {
    /**
     * Appends the medium-length weekday name with no separator. DAY_OF_WEEK runs
     * from 1 for Sunday to 7; anything above 7 is mapped to 1.
     */
    public static String formatDateWithWeekday(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        StringBuilder builder = new StringBuilder();
        builder.append(format.format(calendar.getTime()));
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        builder.append(DateUtils.getDayOfWeekString((dayOfWeek > 7) ? 1 : dayOfWeek, DateUtils.LENGTH_MEDIUM));
        return builder.toString();
    }

    /**
     * Gives the same output shape as formatDateWithWeekday, but with the caller's pattern in place
     * of the fixed one. The weekday follows the pattern text with nothing between them.
     */
    public static String formatDateWithPattern(long millis, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, and a null one
        // throws NullPointerException.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        StringBuilder builder = new StringBuilder();
        builder.append(format.format(calendar.getTime()));
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        builder.append(DateUtils.getDayOfWeekString((dayOfWeek > 7) ? 1 : dayOfWeek, DateUtils.LENGTH_MEDIUM));
        return builder.toString();
    }

    public static String formatDate(Calendar calendar) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime());
    }
    
    public static String formatCalendarWithPattern(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    public static String formatReminderMe(Date date) {
        // Uses a two-digit year, unlike the four-digit formatters above.
        SimpleDateFormat format = new SimpleDateFormat("yy年MM月dd日");
        StringBuilder builder = new StringBuilder();
        builder.append(format.format(date));
        builder.append(",");
        // Date.getDay() counts 0 for Sunday up to 6. Adding 1 gives the 1-to-7 numbering that
        // getDayOfWeekString takes, so Sunday's 0 becomes 1.
        int dayOfWeek = date.getDay() + 1;
        builder.append(DateUtils.getDayOfWeekString((dayOfWeek > 7) ? 1 : dayOfWeek, DateUtils.LENGTH_MEDIUM));
        builder.append(" ");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Manual zero padding: hour 9 and minute 5 give "09:05", while 14 and 30 stay "14:30".
        if (hour < 10) {
            builder.append("0");
        }
        builder.append(hour);
        builder.append(":");
        int minute = calendar.get(Calendar.MINUTE);
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);
        return builder.toString();
    }

    public static String formatDateTime(Calendar calendar) {
        LunarDate lunarDate = new LunarDate(calendar);
        StringBuilder builder = new StringBuilder();
        Date date = calendar.getTime();
        // Drops the first two characters of the lunar date text; a string shorter than two
        // characters would throw StringIndexOutOfBoundsException.
        builder.append(lunarDate.getDateString().substring(2));
        builder.append(",");
        // The weekday comes from the Date in the default zone, while the hour and minute come from
        // the Calendar's own fields.
        int dayOfWeek = date.getDay() + 1;
        builder.append(DateUtils.getDayOfWeekString((dayOfWeek > 7) ? 1 : dayOfWeek, DateUtils.LENGTH_MEDIUM));
        builder.append(" ");
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            builder.append("0");
        }
        builder.append(hour);
        builder.append(":");
        int minute = calendar.get(Calendar.MINUTE);
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);
        return builder.toString();
    }

    public static String formatCalendar(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    public static String formatYearMonth(Calendar calendar) {
        return new SimpleDateFormat("yyyy年MM月").format(calendar.getTime());
    }

    public static String getShortDayOfWeek(Calendar calendar) {
        // Applies the same clamp as the formatters and returns the medium-length name.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return DateUtils.getDayOfWeekString((dayOfWeek > 7) ? 1 : dayOfWeek, DateUtils.LENGTH_MEDIUM);
    }

    /**
     * Returns the long weekday name. Unlike the other methods, the day value is
     * not clamped.
     */
    public static String getLongDayOfWeek(Calendar calendar) {
        return DateUtils.getDayOfWeekString(calendar.get(Calendar.DAY_OF_WEEK), DateUtils.LENGTH_LONG);
    }
}
