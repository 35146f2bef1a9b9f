/*
 * Takes the hour wheel's new item index as the page's hour and redraws the hour text; item 7 shows
 * as 07.
 */
package org.ralvoto.reminder.ui;

import org.ralvoto.reminder.wheel.OnWheelChangedListener;
import org.ralvoto.reminder.wheel.WheelView;

final class HourWheelListener implements OnWheelChangedListener {
    final DateTimePage page;

    HourWheelListener(DateTimePage p) {
        page = p;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newValue) {
        page.hour = newValue;
        page.refreshHourView();
    }
}
