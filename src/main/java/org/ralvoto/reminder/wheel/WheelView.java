package org.ralvoto.reminder.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel of text items from a WheelAdapter with the current item in the middle. It is
 * turned by dragging or flinging and always settles on an item; a cyclic wheel wraps from the
 * last item to the first. Changing listeners hear every change of the current item.
 */
public class WheelView extends View {
	private WheelAdapter viewAdapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean isCyclic;
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	// Views of the items around the current one; firstItem is the number of the first.
	private final LinearLayout itemsLayout;
	private int firstItem;
	private final WheelRecycle recycle = new WheelRecycle(this);

	// Pixels the items are moved from their place, less than half an item either way.
	private int scrollingOffset;
	private int lastScrollY;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Paint paint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				getParent().requestDisallowInterceptTouchEvent(true);
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
				invalidate();
				return true;
			}
		});
		paint.setColor(0x33000000);
	}

	public void setViewAdapter(WheelAdapter adapter) {
		viewAdapter = adapter;
		clearItems();
		invalidate();
	}

	public WheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		clearItems();
		invalidate();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		clearItems();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		scroller.forceFinished(true);
		scrollingOffset = 0;
		changeItem(index);
		invalidate();
	}

	/**
	 * Makes index the current item, wrapped into range on a cyclic wheel and kept in range on
	 * others, and tells the changing listeners when it differs.
	 */
	private void changeItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		if (isCyclic) {
			index = Math.floorMod(index, count);
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	private int getItemHeight() {
		return Math.max(1, getHeight() / visibleItems);
	}

	/**
	 * Moves the items by delta pixels (down is positive, toward earlier items). Each half item
	 * passed moves the current item by one; a wheel that is not cyclic stops at its ends.
	 */
	private void doScroll(int delta) {
		if (viewAdapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		scrollingOffset += delta;
		int items = scrollingOffset / itemHeight;
		int offset = scrollingOffset - items * itemHeight;
		if (Math.abs(offset) > itemHeight / 2) {
			items += offset > 0 ? 1 : -1;
			offset -= (offset > 0 ? 1 : -1) * itemHeight;
		}
		int index = currentItem - items;
		if (!isCyclic && (index < 0 || index >= viewAdapter.getItemsCount())) {
			offset = 0;
			scroller.forceFinished(true);
		}
		changeItem(index);
		scrollingOffset = offset;
		invalidate();
	}

	/**
	 * Slides the items the rest of the way onto the nearest item.
	 */
	private void justify() {
		if (scrollingOffset != 0) {
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return false;
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				justify();
			}
		}
	}

	private void clearItems() {
		recycle.clearAll();
		itemsLayout.removeAllViews();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		clearItems();
	}

	/**
	 * Keeps views for the visible items and one more on each side, reusing the views that fell
	 * out of that range.
	 */
	private void buildItems() {
		ItemsRange range = new ItemsRange(currentItem - visibleItems / 2 - 1, visibleItems + 2);
		firstItem = recycle.recycleItems(itemsLayout, firstItem, range);
		if (itemsLayout.getChildCount() == 0) {
			firstItem = range.getFirst();
		}
		while (firstItem > range.getFirst()) {
			firstItem--;
			addItemView(firstItem, 0);
		}
		for (int i = firstItem + itemsLayout.getChildCount(); i <= range.getLast(); i++) {
			addItemView(i, itemsLayout.getChildCount());
		}
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
	}

	private void addItemView(int index, int position) {
		int count = viewAdapter.getItemsCount();
		boolean empty = !isCyclic && (index < 0 || index >= count);
		TextView view = (TextView) (empty ? recycle.getEmptyItem() : recycle.getItem());
		if (view == null) {
			view = new TextView(getContext());
			view.setGravity(Gravity.CENTER);
			view.setTextSize(18);
			view.setTextColor(0xFF222222);
		}
		view.setText(empty ? "" : viewAdapter.getItem(Math.floorMod(index, count)));
		itemsLayout.addView(view, position, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getItemHeight()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || getHeight() == 0) {
			return;
		}
		buildItems();
		int itemHeight = getItemHeight();
		int center = getHeight() / 2;
		canvas.save();
		canvas.translate(0, center - itemHeight / 2 - (currentItem - firstItem) * itemHeight + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
		// A band behind the current item.
		canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
	}
}
