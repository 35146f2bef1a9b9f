/*
 * Maps ViewStatus ordinals to case numbers 1 to 4 for LISTVIEW, SEARCH, REMINDER_DETAIL and DATE;
 * every other status stays 0. A constant missing at run time raises NoSuchFieldError, which is
 * caught, so that slot stays 0.
 */
package org.ralvoto.reminder.ui;

import org.ralvoto.reminder.util.ViewStatus;

final class StatusSwitchMap {
	static final int[] statusMap;

	static {
		statusMap = new int[ViewStatus.values().length];
		try {
			statusMap[ViewStatus.LISTVIEW_STATUS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			statusMap[ViewStatus.SEARCH_STATUS.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			statusMap[ViewStatus.REMINDER_DETAIL_STATUS.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			statusMap[ViewStatus.DATE_STATUS.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
