/*
 * Moves a ScrollReboundListView past its ends during a drag. Only onScroll acts, and its return
 * value tells the list whether to start a bounce back. Every other callback reports nothing
 * consumed.
 */
package org.ralvoto.reminder.widget;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ScrollReboundGestureListener implements GestureDetector.OnGestureListener
{
	final ScrollReboundListView listView;
	
	ScrollReboundGestureListener(ScrollReboundListView listView)
	{
	    this.listView = listView;
	}
	
	@Override
	public final boolean onDown(MotionEvent e)
	{
		return false;
	}
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}
	
	@Override
	public final void onLongPress(MotionEvent e) {}
	
	@Override
	public final boolean onScroll(MotionEvent e1,MotionEvent e2, float distanceX, float distanceY)
	{
		boolean isScrolling = false;
		int firstVisiblePosition = this.listView.getFirstVisiblePosition();
		int lastVisiblePosition = this.listView.getLastVisiblePosition();
		int count = this.listView.getCount();
		// While a bounce is flagged but neither end row is showing, the content snaps back to no
		// offset and the scroll is not consumed.
		if ((this.listView.rebounding) && (firstVisiblePosition != 0) && (lastVisiblePosition != count - 1))
		{
			this.listView.scrollTo(0, 0);
		}
		else
		{
			View firstChild = this.listView.getChildAt(0);
			View lastChild = this.listView.getChildAt(lastVisiblePosition - firstVisiblePosition);
			// The start coordinate is kept only until a bounce begins, so later moves in the same
			// bounce measure from it.
			if (!this.listView.rebounding)
				this.listView.touchStartY = (int) e2.getRawY();
			// At the top, a move with negative distanceY while the first child sits flush at 0
			// qualifies, as does any move once rebounding.
			if ((firstChild != null) && ((this.listView.rebounding) || ((firstVisiblePosition == 0)
					&& (firstChild.getTop() == 0) && (distanceY < 0.0F))))
			{
				this.listView.scrollOffset =  (int) (this.listView.touchStartY
						- e2.getRawY());
				// Only half the computed offset is applied, so an offset of 40 moves the content
				// 20 pixels.
				this.listView.scrollBy(0, this.listView.scrollOffset / 2);
				isScrolling = true;
			}
			else if ((lastChild != null) && ((this.listView.rebounding)
					|| ((lastVisiblePosition == count - 1) && (distanceY > 0.0F))))
			{
				Log.d("bottom", "bottom");
				this.listView.scrollOffset = (int) (this.listView.touchStartY - e2.getRawY());
				this.listView.scrollBy(0, this.listView.scrollOffset / 2);
				isScrolling = true;
			}
		}
		return isScrolling;
	}
	
	@Override
	public final boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
	
	@Override
	public final void onShowPress(MotionEvent e) {}
}
