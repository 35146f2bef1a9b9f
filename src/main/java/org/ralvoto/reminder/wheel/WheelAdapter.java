package org.ralvoto.reminder.wheel;

/**
 * Adapter for wheel view.
 */
public interface WheelAdapter
{
    /** 
	 * Gets items count
	 * @return The view adapter count
	 */
	public int getItemsCount();

	/**
	 * Get an item
	 * @param index the item index
	 * @return The item string value
	 */
	public String getItem(int index);

	/**
	 * Gets maximum item length.
	 * @return The maximum item length
	 */
	public int getMaximumLength();
}
