package org.ralvoto.reminder.wheel;

/**
 * A run of wheel item numbers, from first to first + count - 1, that the wheel keeps views for.
 */
public final class ItemsRange {
	private final int first;
	private final int count;

	public ItemsRange(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public int getFirst() {
		return first;
	}

	public int getLast() {
		return first + count - 1;
	}

	public boolean contains(int index) {
		return index >= first && index <= getLast();
	}
}
