/*
 * Screen states for EventDispatcher; UNKNOWN maps to no page, and the ordinals travel in handler
 * messages.
 */
package org.ralvoto.reminder.util;

public enum ViewStatus {
	UNKNOWN,
	LIST_STATUS,
	DATE_STATUS,
	LISTVIEW_STATUS,
	CALENDER_STATUS,
	REMINDER_DETAIL_STATUS,
	REMINDER_ME_STATUS,
	REMINDER_REPEAT_STATUS,
	REMINDER_PRIORITY_STATUS,
	REMINDER_CLASSIFIED_STATUS,
	SEARCH_STATUS,
	ADD_STATUS
}
