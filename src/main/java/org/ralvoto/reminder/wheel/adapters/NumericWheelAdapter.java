/*
 * Supplies a wheel with the integers 0 through maxValue as text, each written with the given
 * format pattern; the context argument is not stored.
 */
package org.ralvoto.reminder.wheel.adapters;

import android.content.Context;

import org.ralvoto.reminder.wheel.WheelAdapter;

/**
 * Wheel items 0 to maxValue, item i written as String.format(format, i), e.g. "%02d" gives "07".
 */
public final class NumericWheelAdapter implements WheelAdapter {
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int maxValue, String format) {
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Zero counts as an item, so maxValue 59 gives 60 items.
		return maxValue + 1;
	}

	@Override
	public String getItem(int index) {
		return String.format(format, index);
	}

	@Override
	public int getMaximumLength() {
		return getItem(maxValue).length();
	}
}
