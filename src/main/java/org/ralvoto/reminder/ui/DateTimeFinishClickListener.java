/*
 * Finish button of the date and time page: closes any open popup, packs the chosen date, time,
 * reminder flag and lunar flag into an intent, and returns with it to the detail page.
 */
package org.ralvoto.reminder.ui;

import android.content.Intent;
import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;

final class DateTimeFinishClickListener implements View.OnClickListener {
    final DateTimePage page;

    DateTimeFinishClickListener(DateTimePage p) {
        page = p;
    }

    @Override
    public final void onClick(View view) {
        if (page.datePopup != null && page.datePopup.isShowing()) {
            page.dismissDatePicker();
        }
        Intent resultIntent = new Intent();
        // displayCalendar already holds the wheel hour and minute, written by the page's refresh
        // methods; date_long and isReminder repeat timeInMillis and is_reminder.
        resultIntent.putExtra("timeInMillis", page.displayCalendar.getTimeInMillis());
        resultIntent.putExtra("is_reminder", page.isReminder);
        resultIntent.putExtra("is_by_lunar", page.isByLunar);
        resultIntent.putExtra("date_long", page.displayCalendar.getTimeInMillis());
        resultIntent.putExtra("date", page.dateText);
        resultIntent.putExtra("hour", page.hour);
        resultIntent.putExtra("minute", page.minute);
        resultIntent.putExtra("isReminder", page.isReminder);

        EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, resultIntent);
    }
}
