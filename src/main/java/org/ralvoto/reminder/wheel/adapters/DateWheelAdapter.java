package org.ralvoto.reminder.wheel.adapters;

import android.content.Context;

import java.util.Calendar;

import org.ralvoto.reminder.util.DateFormatUtil;
import org.ralvoto.reminder.wheel.WheelAdapter;

/**
 * Days around a base day: item 1073741823 is the base day and item i is i - 1073741823 days
 * from it, labelled the way DateWheelListener writes the chosen date. The base is only read.
 */
public final class DateWheelAdapter implements WheelAdapter {
	private final Context context;
	private final Calendar base;

	public DateWheelAdapter(Context context, Calendar base) {
		this.context = context;
		this.base = base;
	}

	@Override
	public int getItemsCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public String getItem(int index) {
		Calendar day = (Calendar) base.clone();
		day.add(Calendar.DAY_OF_MONTH, index - 1073741823);
		if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
			return DateFormatUtil.formatDate(day);
		}
		return DateFormatUtil.formatCalendarWithPattern(day, "yyyy-MM-dd ");
	}

	@Override
	public int getMaximumLength() {
		return getItem(1073741823).length();
	}
}
