/*
 * Maps each DateStateContentViewPage.ContentViewPageMode ordinal to a case number: LIST_MODE 1,
 * DATE_MODE 2, and 0 for a constant not listed.
 */
package org.ralvoto.reminder.widget;

// Switch table for DateStateContentViewPage.ContentViewPageMode.
final class DateStateModeSwitchMap {
	static final int[] $SwitchMap$org$ralvoto$reminder$widget$DateStateContentViewPage$ContentViewPageMode = new int[DateStateContentViewPage.ContentViewPageMode.values().length];

	static {
		// Each entry sits in its own try, so a missing constant, which throws NoSuchFieldError,
		// skips only that entry and does not fail class setup.
		try {
			$SwitchMap$org$ralvoto$reminder$widget$DateStateContentViewPage$ContentViewPageMode[DateStateContentViewPage.ContentViewPageMode.LIST_MODE
					.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$org$ralvoto$reminder$widget$DateStateContentViewPage$ContentViewPageMode[DateStateContentViewPage.ContentViewPageMode.DATE_MODE
					.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
