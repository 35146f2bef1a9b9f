/*
 * Keeps a CircleListView in step with its adapter. On a change it sets the view's dataChanged
 * flag under its lock, reapplies the empty view and requests a redraw and relayout. On
 * invalidation it calls reset first.
 */
package org.ralvoto.reminder.widget;

import android.database.DataSetObserver;

final class CircleListDataObserver extends DataSetObserver
{
	final CircleListView listView;
	
	CircleListDataObserver(CircleListView listView)
	{
		this.listView = listView;
	}
	
	@Override
	public final void onChanged()
	{
		// Same lock the gesture listener holds while changing nextX.
		synchronized (this.listView)
		{
			this.listView.dataChanged = true;
		}
		this.listView.setEmptyView(this.listView.getEmptyView());
		this.listView.invalidate();
		this.listView.requestLayout();
	}
	
	@Override
	public final void onInvalidated()
	{
		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
