/*
 * Gives a ListView a bounce past its ends. While the first or last row is on screen, each touch
 * event also goes through a GestureDetector, and its ScrollReboundGestureListener shifts the
 * content with scrollBy. When that listener reports a consumed scroll, the view sets rebounding,
 * resets its scroll and plays a 500 ms slide back to rest. The listener also reads rebounding and
 * writes scrollOffset and touchStartY, so these fields are shared state.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

public class ScrollReboundListView extends ListView{
    int scrollOffset;
    int touchStartY;
    
    private GestureDetector gestureDetector =
        new GestureDetector(new ScrollReboundGestureListener(this));
    
	/**
	 * Set only from the gesture detector's result for the latest event; true means the listener
	 * has moved the content.
	 */
	boolean rebounding = false;
	
	public ScrollReboundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {		
		if (getFirstVisiblePosition() == 0) {
			int eventCode = ev.getAction();
			if (eventCode == MotionEvent.ACTION_UP
					|| eventCode == MotionEvent.ACTION_CANCEL) {
				if (rebounding) {
					rebounding = false;
				}
			}
			
			boolean consumed = gestureDetector.onTouchEvent(ev);
			
			if (!consumed) {
				rebounding = false;
			} else {
				rebounding = true;
			}
			
			// scrollTo(0, 0) removes the real offset at once, so the animation starting at -r.top
			// alone carries the content back to its rest place.
			if (rebounding) {
				Rect r = new Rect();
				this.getLocalVisibleRect(r);

				TranslateAnimation tAnim = new TranslateAnimation(0, 0,
						-r.top, 0);
				tAnim.setDuration(500);
				this.startAnimation(tAnim);
				this.scrollTo(0, 0);
			}
		} else if (getLastVisiblePosition() == getCount() - 1) {
			int eventCode = ev.getAction();
			if (eventCode == MotionEvent.ACTION_DOWN
					|| eventCode == MotionEvent.ACTION_CANCEL) {
				if (rebounding) {
					rebounding = false;
				}
			}
			
			boolean consumed = gestureDetector.onTouchEvent(ev);
			
			if (!consumed) {
				rebounding = false;
			} else {
				rebounding = true;
			}
			
			if (rebounding) {
				Rect r = new Rect();
				this.getLocalVisibleRect(r);

				TranslateAnimation tAnim = new TranslateAnimation(0, 0, -r.top, 0);
				tAnim.setDuration(500);
				this.startAnimation(tAnim);
				this.scrollTo(0, 0);			
			}
		}
		
		// Every event still reaches the normal ListView handling, whether or not a bounce ran.
		return super.dispatchTouchEvent(ev);
	}
}
