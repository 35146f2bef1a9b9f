/*
 * Maps each AddStateContentViewPage.ContentViewPageMode ordinal to a case number: LIST_MODE to 1,
 * DATE_MODE to 2, and 0 for any other constant.
 */
package org.ralvoto.reminder.widget;

// Switch table for AddStateContentViewPage.ContentViewPageMode.
final class AddStateModeSwitchMap {
	static final int[] $SwitchMap$org$ralvoto$reminder$widget$AddStateContentViewPage$ContentViewPageMode = new int[AddStateContentViewPage.ContentViewPageMode.values().length];

	static {
		// A missing constant throws NoSuchFieldError, and catching it keeps the class initializer
		// from failing.
		try {
			$SwitchMap$org$ralvoto$reminder$widget$AddStateContentViewPage$ContentViewPageMode[AddStateContentViewPage.ContentViewPageMode.LIST_MODE
					.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$org$ralvoto$reminder$widget$AddStateContentViewPage$ContentViewPageMode[AddStateContentViewPage.ContentViewPageMode.DATE_MODE
					.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
