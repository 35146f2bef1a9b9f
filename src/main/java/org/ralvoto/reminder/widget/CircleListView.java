/*
 * A horizontal pager over a ListAdapter: adapter position p is a page as wide as the view, lying
 * p widths to the right of page 0. nextX is the scroll offset; children are only the pages on
 * screen, from position leftViewIndex + 1 on, and pages that leave the screen are kept for
 * getView's convertView. Drags move the pages (CircleListGestureListener), and on release they
 * settle on a page; a fling moves one page. Touches also reach the pages, so their lists scroll.
 * OnPageChangeListener hears the settled page after each change, setSelection and showPage.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class CircleListView extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	int leftViewIndex = -1;
	int nextX;
	boolean dataChanged = false;
	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;
	AdapterView.OnItemSelectedListener onItemSelectedListener;

	private int currentPage;
	private boolean settling;
	private boolean notifyOnSettle;
	private boolean dragging;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Queue<View> removedViewQueue = new LinkedList<View>();
	private final CircleListDataObserver dataObserver = new CircleListDataObserver(this);
	private OnPageChangeListener onPageChangeListener;

	public CircleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new CircleListGestureListener(this));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(dataObserver);
		reset();
	}

	/**
	 * Drops every page view; the pages are rebuilt at the same position on the next layout.
	 */
	synchronized void reset() {
		removeAllViewsInLayout();
		removedViewQueue.clear();
		leftViewIndex = currentPage - 1;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return getCurrentChild();
	}

	/**
	 * The page view of the settled page, or null before it has been laid out.
	 */
	public View getCurrentChild() {
		return getChildAt(currentPage - leftViewIndex - 1);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		onPageChangeListener = listener;
	}

	/**
	 * Jumps to the page at once.
	 */
	@Override
	public void setSelection(int position) {
		scroller.forceFinished(true);
		settling = false;
		notifyOnSettle = false;
		currentPage = position;
		nextX = position * getWidth();
		layoutPages();
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageChange(position);
		}
	}

	/**
	 * Scrolls to the page; the listener hears it once it has settled there.
	 */
	public void showPage(int position) {
		notifyOnSettle = true;
		scrollTo(position);
	}

	public void showNext() {
		scrollTo(currentPage + 1);
	}

	public void showPrevious() {
		scrollTo(currentPage - 1);
	}

	private void scrollTo(int position) {
		if (getWidth() == 0) {
			setSelection(Math.max(0, position));
			return;
		}
		scroller.forceFinished(true);
		scroller.startScroll(nextX, 0, Math.max(0, position) * getWidth() - nextX, 0, 400);
		settling = true;
		requestLayout();
	}

	boolean handleDown() {
		scroller.forceFinished(true);
		settling = false;
		notifyOnSettle = false;
		return true;
	}

	/**
	 * A fling moves one page from the settled one in the direction the pages were dragged.
	 */
	boolean handleFling() {
		int from = currentPage * getWidth();
		if (nextX != from) {
			scrollTo(nextX > from ? currentPage + 1 : currentPage - 1);
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int oldX = nextX;
		gestureDetector.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if (!dragging && nextX != oldX) {
			// Once the pages move sideways the pages' own views lose the touch.
			dragging = true;
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
		} else if (!dragging) {
			super.dispatchTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dragging = false;
			if (!settling && nextX != currentPage * getWidth()) {
				scrollTo((nextX + getWidth() / 2) / getWidth());
			}
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			dataChanged = false;
			recycleAll();
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		} else if (changed && !dragging) {
			nextX = currentPage * getWidth();
		}
		layoutPages();
		if (!scroller.isFinished()) {
			post(new CircleListLayoutRunnable(this));
		} else if (settling) {
			settling = false;
			int page = nextX / getWidth();
			if (page != currentPage || notifyOnSettle) {
				currentPage = page;
				notifyOnSettle = false;
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageChange(page);
				}
			}
		}
	}

	private void recycleAll() {
		for (int i = 0; i < getChildCount(); i++) {
			removedViewQueue.offer(getChildAt(i));
		}
		removeAllViewsInLayout();
		leftViewIndex = currentPage - 1;
	}

	/**
	 * Keeps as children exactly the pages that nextX puts on screen and places them.
	 */
	private synchronized void layoutPages() {
		int width = getWidth();
		if (adapter == null || width == 0) {
			return;
		}
		long maxX = (long) (adapter.getCount() - 1) * width;
		nextX = (int) Math.max(0, Math.min(nextX, maxX));
		int first = nextX / width;
		int last = (nextX + width - 1) / width;
		// Pages that left the screen go to the queue.
		while (getChildCount() > 0 && leftViewIndex + 1 < first) {
			removedViewQueue.offer(getChildAt(0));
			removeViewInLayout(getChildAt(0));
			leftViewIndex++;
		}
		while (getChildCount() > 0 && leftViewIndex + getChildCount() > last) {
			View child = getChildAt(getChildCount() - 1);
			removedViewQueue.offer(child);
			removeViewInLayout(child);
		}
		if (getChildCount() == 0) {
			leftViewIndex = first - 1;
		}
		while (leftViewIndex >= first) {
			addPage(leftViewIndex, 0);
			leftViewIndex--;
		}
		while (leftViewIndex + getChildCount() < last) {
			addPage(leftViewIndex + getChildCount() + 1, getChildCount());
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int x = (leftViewIndex + 1 + i) * width - nextX;
			child.layout(x, 0, x + width, child.getMeasuredHeight());
		}
	}

	private void addPage(int position, int index) {
		View child = adapter.getView(position, removedViewQueue.poll(), this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
	}

	public interface OnPageChangeListener {
		void onPageChange(int position);
	}
}
