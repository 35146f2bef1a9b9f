/*
 * The Chinese lunar date of a day, worked out by the platform's ICU Chinese calendar. The given
 * Calendar is only read. Texts: getText is the short label under a calendar day (the lunar day,
 * or the month name on its first day), getDateString "2012年闰四月初五" and getLunarDateString
 * "壬辰年闰四月初五".
 */
package org.ralvoto.reminder.widget.Calendar;

import android.icu.text.SimpleDateFormat;
import android.icu.util.ULocale;

import java.util.Calendar;
import java.util.Date;

public final class LunarDate {
	private static final ULocale LOCALE = new ULocale("zh_CN@calendar=chinese");

	private final Date date;

	public LunarDate(Calendar calendar) {
		date = new Date(calendar.getTimeInMillis());
	}

	private String format(String pattern) {
		// d=hanidays writes the day as 初一 ... 三十.
		return new SimpleDateFormat(pattern, "d=hanidays", LOCALE).format(date);
	}

	public String getText() {
		String day = format("d");
		return day.equals("初一") ? format("MMM") : day;
	}

	public String getDateString() {
		return format("r年MMMd");
	}

	public String getLunarDateString() {
		return format("U年MMMd");
	}
}
