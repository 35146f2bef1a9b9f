package org.ralvoto.reminder.ui;

import android.view.View;

import java.util.Calendar;

final class AddItemClickListener implements View.OnClickListener{
	
	final AddStatePage page;

	AddItemClickListener(AddStatePage addStatePage) {
		this.page = addStatePage;
	}


    @Override
    public final void onClick(View v) {
    	// Only the list and date states add an item. Any other state ignores the click.
    	switch (page.status) {
		case LIST_STATUS:
			page.contentPage.addItem();
			break;
		case DATE_STATUS: {
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// round the current hour up to the next three-hour mark, 21 and later to 24 (midnight)
			int roundedHour;
			// An hour already on a mark still moves up, so 3 becomes 6. Only hour 0 stays
			// unchanged.
			if (hour > 0 && hour < 3) {
				roundedHour = 3;
			} else if (hour >= 3 && hour < 6) {
				roundedHour = 6;
			} else if (hour >= 6 && hour < 9) {
				roundedHour = 9;
			} else if (hour >= 9 && hour < 12) {
				roundedHour = 12;
			} else if (hour >= 12 && hour < 15) {
				roundedHour = 15;
			} else if (hour >= 15 && hour < 18) {
				roundedHour = 18;
			} else if (hour >= 18 && hour < 21) {
				roundedHour = 21;
			} else if (hour >= 21) {
				roundedHour = 24;
			} else {
				roundedHour = hour;
			}
			// The date comes from contentPage.getTime(), and only the time of day is replaced. Hour
			// 24 rolls over to the start of the next date.
			calendar.setTimeInMillis(page.contentPage.getTime());
			calendar.clear(Calendar.HOUR);
			calendar.clear(Calendar.MINUTE);
			calendar.clear(Calendar.SECOND);
			calendar.clear(Calendar.MILLISECOND);
			// HOUR_OF_DAY is set after the clears so the rounded hour is used regardless of the
			// cleared 12-hour field.
			calendar.set(Calendar.HOUR_OF_DAY, roundedHour);
			page.contentPage.addItemWithTime(calendar);
			break;
		}

		default:
			break;
		}
    }

}
