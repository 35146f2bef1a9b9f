/*
 * Repeat intervals for a reminder, six values from none through yearly.
 */
package org.ralvoto.reminder;

public enum RepeatType {
	NONE,
	EVERY_DAY,
	EVERY_WEEK,
	EVERY_TWO_WEEK,
	EVERY_MONTH,
	EVERY_YEAR;
}
