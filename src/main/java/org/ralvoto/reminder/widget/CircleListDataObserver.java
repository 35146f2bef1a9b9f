/*
 * Keeps a CircleListView in step with its adapter. On a change it runs access$000 under the view's
 * lock, reapplies the empty view and requests a redraw and relayout. On invalidation it calls
 * reset first.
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
			CircleListView.access$000(this.listView);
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
