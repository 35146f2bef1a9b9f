package org.ralvoto.reminder.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ralvoto.reminder.widget.Calendar.LunarDate;

public final class DateFormatUtil {
    /**
     * Appends the medium-length weekday name (length code 20) with no separator. DAY_OF_WEEK runs
     * from 1 for Sunday to 7; anything above 7 is mapped to 1.
     */
    public static String formatDateWithWeekday(long paramLong) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(paramLong);
        int cc = -1;
        // Formats in the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        StringBuilder sb = new StringBuilder();
        sb.append(simpleDateFormat.format(instance.getTime()));
        cc = instance.get(Calendar.DAY_OF_WEEK);
        sb.append(DateUtils.getDayOfWeekString((cc > 7) ? 1 : cc, 20));
        return sb.toString();
    }

    /**
     * Works like formatDateWithWeekday, but the caller's pattern replaces the fixed one; the
     * weekday is still appended.
     */
    public static String formatDateWithPattern(long paramLong, String pattern) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(paramLong);
        int cc = -1;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        StringBuilder sb = new StringBuilder();
        sb.append(simpleDateFormat.format(instance.getTime()));
        cc = instance.get(Calendar.DAY_OF_WEEK);
        sb.append(DateUtils.getDayOfWeekString((cc > 7) ? 1 : cc, 20));
        return sb.toString();
    }

    public static String formatDate(Calendar paramCalendar) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(paramCalendar.getTime());
    }
    
    public static String formatCalendarWithPattern(Calendar paramCalendar, String pattern) {
        return new SimpleDateFormat(pattern).format(paramCalendar.getTime());
    }

    /**
     * Output shape is "yy年MM月dd日,<weekday> HH:mm". Date.getDay returns 0 to 6 starting at Sunday,
     * so adding 1 gives the 1 to 7 range that getDayOfWeekString takes.
     */
    public static String formatReminderMe(Date paramDate) {
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yy年MM月dd日");
        StringBuilder localStringBuilder = new StringBuilder();
        String tag = "DateUtil  getReminderMeString  ";
        localStringBuilder.append(localSimpleDateFormat.format(paramDate));
        localStringBuilder.append(",");
        int cc = paramDate.getDay() + 1;
        localStringBuilder.append(DateUtils.getDayOfWeekString((cc > 7) ? 1 : cc, 20));
        localStringBuilder.append(" ");
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(paramDate);
        int hour = localCalendar.get(Calendar.HOUR_OF_DAY);
        // Pads to two digits, so hour 9 becomes "09". Minutes are padded the same way.
        if (hour < 10) {
            localStringBuilder.append("0");
        }
        localStringBuilder.append(hour);
        localStringBuilder.append(":");
        int minute = localCalendar.get(localCalendar.MINUTE);
        if (minute < 10) {
            localStringBuilder.append("0");
        }
        localStringBuilder.append(minute);
        return localStringBuilder.toString();
    }

    /**
     * Uses the lunar date string with its first two characters removed, so that string must be at
     * least two characters long. The weekday and time suffix match formatReminderMe.
     */
    public static String formatDateTime(Calendar paramCalendar) {
        LunarDate ld = new LunarDate(paramCalendar);
        StringBuilder localStringBuilder = new StringBuilder();
        Date localDate = paramCalendar.getTime();
        localStringBuilder.append(ld.getDateString().substring(2));
        localStringBuilder.append(",");
        int cc = localDate.getDay() + 1;
        localStringBuilder.append(DateUtils.getDayOfWeekString((cc > 7) ? 1 : cc, 20));
        localStringBuilder.append(" ");
        int hour = paramCalendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            localStringBuilder.append("0");
        }
        localStringBuilder.append(hour);
        localStringBuilder.append(":");
        int minute = paramCalendar.get(paramCalendar.MINUTE);
        if (minute < 10) {
            localStringBuilder.append("0");
        }
        localStringBuilder.append(minute);
        return localStringBuilder.toString();
    }

    public static String formatCalendar(Calendar paramCalendar, String pattern) {
        return new SimpleDateFormat(pattern).format(paramCalendar.getTime());
    }

    public static String formatYearMonth(Calendar paramCalendar) {
        return new SimpleDateFormat("yyyy年MM月").format(paramCalendar.getTime());
    }

    public static String getShortDayOfWeek(Calendar paramCalendar) {
        int cc = paramCalendar.get(Calendar.DAY_OF_WEEK);
        return DateUtils.getDayOfWeekString((cc > 7) ? 1 : cc, 20);
    }

    /**
     * Length code 10 requests the long weekday name. Unlike the other methods, the day value is
     * not clamped.
     */
    public static String getLongDayOfWeek(Calendar paramCalendar) {
        return DateUtils.getDayOfWeekString(paramCalendar.get(Calendar.DAY_OF_WEEK), 10);
    }
}
