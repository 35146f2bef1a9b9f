/*
 * Maps a date wheel position to a day offset from the page's base date and writes the resulting
 * date text, weekday and millis back to the page.
 */
package org.ralvoto.reminder.ui;

import java.util.Calendar;

import org.ralvoto.reminder.util.DateFormatUtil;
import org.ralvoto.reminder.wheel.OnWheelChangedListener;
import org.ralvoto.reminder.wheel.WheelView;

final class DateWheelListener implements OnWheelChangedListener {
    final DateTimePage page;

    DateWheelListener(DateTimePage p) {
        page = p;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newValue) {
        Calendar tempCalendar = Calendar.getInstance();
        // Only year, month and day are copied; refreshDateViews later puts the chosen hour and
        // minute back.
        tempCalendar.set(page.baseCalendar.get(Calendar.YEAR), page.baseCalendar.get(Calendar.MONTH),
                page.baseCalendar.get(Calendar.DAY_OF_MONTH));

        // Item 1073741823 is the base date, so 1073741825 means two days later and 1073741820
        // three days earlier.
        tempCalendar.add(Calendar.DAY_OF_MONTH, newValue - 1073741823);

        if (page.context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            page.dateText = DateFormatUtil.formatDate(tempCalendar);
        } else {
            page.dateText = DateFormatUtil.formatCalendarWithPattern(tempCalendar, "yyyy-MM-dd ");
        }

        page.weekText = DateFormatUtil.getLongDayOfWeek(tempCalendar);

        page.timeMillis = tempCalendar.getTimeInMillis();

        page.refreshDateViews();
    }
}
