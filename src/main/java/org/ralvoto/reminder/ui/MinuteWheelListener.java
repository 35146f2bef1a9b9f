/*
 * Takes the minute wheel's new item index as the page's minute and redraws the minute text; item 5
 * shows as 05.
 */
package org.ralvoto.reminder.ui;

import org.ralvoto.reminder.wheel.OnWheelChangedListener;
import org.ralvoto.reminder.wheel.WheelView;

final class MinuteWheelListener implements OnWheelChangedListener {
    final DateTimePage page;

    MinuteWheelListener(DateTimePage p) {
        page = p;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newValue) {
        page.minute = newValue;
        page.refreshMinuteView();
    }
}
