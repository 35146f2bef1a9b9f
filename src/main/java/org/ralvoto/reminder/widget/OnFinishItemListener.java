/*
 * Single callback a page receives when its finish item should be shown.
 */
package org.ralvoto.reminder.widget;

interface OnFinishItemListener
{
	void showFinishItem();
}
