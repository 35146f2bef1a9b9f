/*
 * Turns gestures on a CircleListView into list behaviour. Down and fling go to the view's own
 * handlers, and horizontal scrolls move its nextX offset and request a layout. Taps and long
 * presses are hit-tested against the children to call the item listeners. It reads leftViewIndex,
 * the adapter and the listener fields straight from the view.
 */
package org.ralvoto.reminder.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class CircleListGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final CircleListView listView;
	
	CircleListGestureListener(CircleListView listView)
	{
		this.listView = listView;
	}
	
	@Override
	public final boolean onDown(MotionEvent e) {
		return this.listView.handleDown();
	}

	@Override
	public final boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY)
	{
		return this.listView.handleFling();
	}

	@Override
	public final void onLongPress(MotionEvent e)
	{
		Rect rect = new Rect();
		int childCount = this.listView.getChildCount();
		int index = 0;
		while (index < childCount)
		{
			View child = this.listView.getChildAt(index);
			rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
			// Only the first child whose bounds hold the touch point is reported.
			if (rect.contains((int) e.getX(),
					(int) e.getY())) {
				// The adapter position is leftViewIndex + 1 + index, so with leftViewIndex 4 the
				// first child on screen is position 5.
				if (this.listView.onItemLongClickListener != null)
					this.listView.onItemLongClickListener.onItemLongClick(this.listView, child,
							1 + index + this.listView.leftViewIndex,
							this.listView.adapter.getItemId(index + (1 + this.listView.leftViewIndex)));
				break;
			}
			index++;
		}
	}

	@Override
	public final boolean onScroll(MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY){
		// Keeps the parent from taking over the touch stream once a scroll starts.
		this.listView.getParent().requestDisallowInterceptTouchEvent(true);
		
		synchronized (listView) {
			// Mostly vertical moves leave nextX unchanged but are still consumed; a horizontal
			// distance of 10 adds 12 to nextX.
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				this.listView.nextX += (int) (distanceX * 1.2);
			}
		}
		
		this.listView.requestLayout();
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e)
	{
		Rect rect = new Rect();
		int index = 0;
		while (index < this.listView.getChildCount())
		{
			View child = this.listView.getChildAt(index);
			rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
			if (rect.contains((int) e.getX(), (int) e.getY()))
			{
				if (this.listView.onItemClickListener != null)
					this.listView.onItemClickListener.onItemClick(this.listView, child,
							1 + index + this.listView.leftViewIndex, this.listView.adapter
									.getItemId(1 + index + this.listView.leftViewIndex));
				// The click and selected listeners get the same view, position and id.
				if (this.listView.onItemSelectedListener != null)
					this.listView.onItemSelectedListener.onItemSelected(this.listView, child,
							1 + index + this.listView.leftViewIndex, this.listView.adapter
									.getItemId(1 + index + this.listView.leftViewIndex));
				break;
			}
			index++;
		}
		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e)
	{
		return super.onSingleTapUp(e);
	}
}
