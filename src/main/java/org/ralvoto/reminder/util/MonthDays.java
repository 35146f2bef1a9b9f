/*
 * Lists the day numbers from 1 to the last day of a given year and Calendar month, for example 1
 * to 29 for February of a leap year.
 */
package org.ralvoto.reminder.util;

import java.util.ArrayList;
import java.util.Calendar;

public final class MonthDays {
	public static ArrayList getMonthDays(int year,int month) {
		ArrayList days = new ArrayList();
	    Calendar calendar = Calendar.getInstance();
	    calendar.set(Calendar.YEAR, year);
	    calendar.set(Calendar.MONTH, month);
	    // Setting day 1 first keeps a current day such as 31 from pushing a shorter month forward.
	    // roll by -1 then wraps to the month's last day without changing the month.
	    calendar.set(Calendar.DATE, 1);
	    calendar.roll(Calendar.DATE, -1);
	    int maxDate = calendar.get(Calendar.DATE);
	    for(int i=0;i<maxDate;i++){
	    	days.add(i+1);
	    }
	    return days;
	 }
}
