/*
 * Asks the wrapped CircleListView for a new layout pass each time it runs.
 */
package org.ralvoto.reminder.widget;

final class CircleListLayoutRunnable implements Runnable
{
	final CircleListView listView;
	
	CircleListLayoutRunnable(CircleListView listView)
	{
		this.listView = listView;
	}
	
	@Override
	public final void run()
	{
		this.listView.requestLayout();
	}
}
