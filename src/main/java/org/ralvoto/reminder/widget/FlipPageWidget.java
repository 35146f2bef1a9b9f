/*
 * Scrolls horizontally between pages held in three recycled child views, so the page numbers can
 * keep growing or shrinking. Each child carries an id equal to its page number. onLayout places
 * child j at width × (j + currentId − 1), so the middle child sits under scroll position currentId
 * × width. onInterceptTouchEvent claims horizontal drags, onTouchEvent moves the content, and on
 * release scrollToPage animates to the nearest page through the Scroller. When computeScroll sees
 * the animation end, it moves the trailing child to the leading side, renumbers the ids around the
 * new currentId and notifies the IFlipWidgetListener. preEnabled and nextEnabled gate dragging and
 * recycling in each direction.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * @describe 用Scroller实现一个ViewGrop(组)的X轴滚动效果
 */
public class FlipPageWidget extends ViewGroup {

	/**
	 * TAG
	 */
	private final String tag = "Tinker";

	/**
	 * 向前翻页
	 */
	public static final int FLIP_DIRECTION_PRE = 1;

	/**
	 * 向后翻页
	 */
	public static final int FLIP_DIRECTION_NEXT = 2;

	/**
	 * 当前页的id
	 */
	private int currentId = 0;
	/**
	 * 当前页的索引
	 */
	private int currentIndex;
	/**
	 * 默认页的索引
	 */
	private int defaultIndex = 1;
	/**
	 * 是否可以向前翻页
	 */
	private boolean preEnabled = true;
	/**
	 * 是否可以向后翻页
	 */
	private boolean nextEnabled = true;
	private boolean enabled = true;

	private Scroller scroller;

	/**
	 * 上次触摸的X坐标
	 */
	private float lastX;
	/**
	 * 上次触摸的Y坐标
	 */
	private float lastY;

	private PageListener pageListener;
	/**
	 * 处理翻页的类的接口
	 */
	private IFlipWidgetListener flipListener;

	/**
	 * These fields are static, so every instance shares the slop that a constructor last wrote.
	 * mTouchSlop is the threshold that onInterceptTouchEvent compares against.
	 */
	public static int mDefaultSlop;
	public static int mTouchSlop;
	/**
	 * Holds the index of the child with the target page while a flip completes, or -1. While it is
	 * set, dispatchDraw may draw only two children.
	 */
	private int pendingIndex;
	/**
	 * 滚动的目标页
	 */
	private int targetPage;
	/**
	 * 翻页状态标示
	 */
	private boolean pageChanged;
	/**
	 * 滚动状态量
	 */
	private boolean scrolling;
	/**
	 *触摸事件状态
	 */
	private int touchState;

	public FlipPageWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlipPageWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scrolling = false;
		pageChanged = false;
		pendingIndex = -1;
		touchState = 0;
		targetPage = -1;
		scroller = new Scroller(getContext());
		currentIndex = defaultIndex;
		mTouchSlop = mDefaultSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
	}

	/**
	 * 找到当前view在ViewGroup中的索引
	 * 若找不到则返回currentIndex
	 * @return
	 */
	private int findCurrentIndex() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getId() == currentId)
				return i;
		}
		return currentIndex;
	}

	/**
	 * 根据id查找索引
	 * @param id
	 * @return
	 */
	private int findIndexById(int id) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getId() == id)
				return i;
		}
		// When no child matches, returns the previous pendingIndex, normally -1.
		return pendingIndex;
	}

	/**
	 * 按当前id重新设置三个子页面的id
	 */
	private void reassignPageIds() {

		// Needs at least three children; getChildAt returns null past the child count. Example:
		// currentId 4 gives ids 3, 4 and 5 from left to right.
		getChildAt(0).setId(currentId - 1);
		getChildAt(1).setId(currentId);
		getChildAt(2).setId(currentId + 1);
	}

	/**
	 * 滚动到指定页
	 * @param page
	 */
	private void scrollToPage(int page) {
		// A request made while an animation runs is dropped, not queued.
		if (!scroller.isFinished()) {
			return;
		}
		scrolling = true;
		targetPage = page;
		boolean changingPage = true;
		if (page == currentId)
			changingPage = false;
		// Focus is cleared only when leaving the current page, so snapping back to the same page
		// keeps it.
		View focusedChild = getFocusedChild();
		if ((focusedChild != null) && (changingPage))
			focusedChild.clearFocus();
		if (pageListener != null)
			pageListener.page(page);
		int scrollX = getScrollX();
		int width = getWidth();
		// The duration is 4 ms per pixel. With width 480, scrollX 1700 and page 4, dx is 1920 −
		// 1700 = 220 and the scroll takes 880 ms.
		int dx = page * width - scrollX;
		scroller.startScroll(scrollX, 0, dx, 0, 4 * Math.abs(dx));
		invalidate();
	}

	/**
	 * 向后向前翻页设置监听接口
	 * @param listener
	 */
	public void addListener(IFlipWidgetListener listener) {
		this.flipListener = listener;
	}

	/**
	 * 计算滚动位置，滚动结束时重组页面
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			View movedView;
			if (scrolling) {
				int finalX = scroller.getFinalX();
				// Page bookkeeping happens only on the frame that reaches the final X; earlier
				// frames only scroll.
				if (scroller.getCurrX() == finalX) {
					if (targetPage > currentId) {
						int page = targetPage;
						if (!preEnabled)
							preEnabled = true;
						pageChanged = true;
						pendingIndex = findIndexById(page);
						currentIndex = findCurrentIndex();
						currentId = page;
						// After a forward flip the leftmost child holds the page two behind. It
						// moves to the end and is renumbered as the page after the new current
						// one, and addView requests a new layout at the shifted positions.
						if (nextEnabled) {
							movedView = getChildAt(0);//第一个子view
							removeViewAt(0);
							addView(movedView, 2);//加在最后面
							reassignPageIds();
							invalidate();
						}
					} else if (targetPage < currentId) {
						int page = targetPage;
						if (!nextEnabled)
							nextEnabled = true;
						pageChanged = true;
						pendingIndex = findIndexById(page);
						currentIndex = findCurrentIndex();
						currentId = page;
						// This mirrors the forward case: the rightmost child moves to the front.
						if (preEnabled) {
							movedView = getChildAt(2);//第三个子view
							removeViewAt(2);
							addView(movedView, 0);//加在最开头
							reassignPageIds();
							invalidate();
						}
					}
					if (pageChanged) {
						pageChanged = false;
						if (flipListener != null)
							flipListener.onFlipCompleted();
						if (pendingIndex != -1) {
							// The index is clamped to a valid child index before pendingIndex is
							// cleared.
							currentIndex = Math.max(0, Math.min(pendingIndex,
									getChildCount() - 1));
							pendingIndex = -1;
						}
					}
					scrolling = false;
				}
			}

			// Runs on every animation frame, including the last. postInvalidate keeps
			// computeScroll being called until the Scroller reports it is done.
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		int count;
		// When no drag is claimed and no flip is pending, all children are drawn. Otherwise only
		// the current and target children are drawn if they are adjacent, and all children if they
		// are not.
		if ((touchState != 1) && (pendingIndex == -1))
		{
			System.out.println("dispatchDraw :  fastDraw");
			count = getChildCount();
			for (int i = 0; i < count; i++) {
				//绘制子view
				drawChild(canvas, getChildAt(i), getDrawingTime());
			}
		} else {
			System.out.println("dispatchDraw :  else");
			count = getChildCount();

			long drawTime = getDrawingTime();
			if ((pendingIndex >= 0) && (pendingIndex < getChildCount())
					&& (Math.abs(currentIndex - pendingIndex) == 1)) {
				//绘制子view
				drawChild(canvas, getChildAt(currentIndex), drawTime);
				drawChild(canvas, getChildAt(pendingIndex), drawTime);
			}
			else{
				for(int j = 0; j < count; j++)
					drawChild(canvas, getChildAt(j), drawTime);
			}
		}

	}

	@Override
	public boolean dispatchUnhandledMove(View view, int direction) {
		boolean handled = true;
		if (direction == View.FOCUS_LEFT){
			// Arrow-key focus that cannot move within a page flips the page instead, if a child
			// exists on that side; otherwise the default handling runs.
			if (findCurrentIndex() > 0) {
				scrollToPage(currentId - 1);
				return handled;
			}
		}else{
			if (direction == View.FOCUS_RIGHT)
				if (findCurrentIndex() < -1 + getChildCount()) {
					scrollToPage(currentId + 1);
					return handled;
				}
		}
		handled = super.dispatchUnhandledMove(view, direction);
		return handled;
	}

	/**
	 * 返回当前页面的View
	 *
	 * @return
	 */
	public View getCurrentView() {
		// Returns null when no child carries currentId. The defaultIndex branch runs only when
		// currentId is -1.
		if (currentId != -1) {
			for (int i = 0; i < getChildCount(); i++)
				if (getChildAt(i).getId() == currentId){
					return getChildAt(i);
				}
			return null;
		}
		return getChildAt(defaultIndex);
	}

	/**
	 *
	 * 返回下一页面的View
	 *
	 * @return
	 */
	public View getNextView() {
		// Returns null when no child has id currentId + 1.
		View childAt = null;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getId() != currentId + 1) {
				continue;
			} else {
				childAt = getChildAt(i);
				return childAt;
			}
		}
		return childAt;
	}

	/**
	 *
	 * 返回上一页面的View
	 *
	 * @return
	 */
	public View getPreView() {
		// Returns null when no child has id currentId - 1.
		View childAt = null;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getId() != currentId - 1) {
				continue;
			} else {
				childAt = getChildAt(i);
				return childAt;
			}
		}
		return childAt;
	}

	// 水平滑动超过阈值时拦截触摸事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Once a drag is claimed, moves are intercepted without checking again.
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
			return true;
		}
		float nowX = event.getX();
		float nowY = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = nowX;
			this.lastY = nowY;
			// A touch that lands during an animation is claimed at once, so onTouchEvent receives
			// the down event and can abort the running scroll.
			touchState = ((scroller.isFinished()) ? 0 : 1);
			break;

		case MotionEvent.ACTION_MOVE:
			int xDiff = (int) Math.abs(nowX - lastX);
			int yDiff = (int) Math.abs(nowY - lastY);
			int touchSlop = mTouchSlop;
			boolean horizontalDrag;
			boolean verticalMove;
			// A drag counts as horizontal when it is past the slop and at least twice the vertical
			// distance. With slop 16, xDiff 30 and yDiff 10 claims the drag, but xDiff 30 and
			// yDiff 20 does not.
			if ((xDiff > touchSlop) && (xDiff >= 2 * yDiff))
				horizontalDrag = true;
			else
				horizontalDrag = false;
			if (yDiff > touchSlop)
				verticalMove = true;
			else
				verticalMove = false;
			// Only a horizontal drag sets touchState; vertical movement alone leaves the events
			// with the children.
			if (((horizontalDrag) || (verticalMove)) && (horizontalDrag)) {
				touchState = 1;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		default:
			break;
		}
		if (touchState == 0)
			return false;
		return true;

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childWidth = 0;
		for (int j = 0; j < getChildCount(); j++) {
			View child = getChildAt(j);
			if (child.getVisibility() == View.GONE)
				continue;
			childWidth = child.getMeasuredWidth();
			// For example, currentId 3 and width 480 place the children at 960, 1440 and 1920.
			int childLeft = childWidth * (-1 + (j + currentId));
			int childRight = childLeft + childWidth;
			child.layout(childLeft, 0, childRight, child.getMeasuredHeight());
		}
		// page is currentId, so the focus check does not fire. childWidth holds the width of the
		// last visible child, or 0 if all children are gone.
		int page = currentId;
		if (getFocusedChild() != null && (page != currentId))
			getFocusedChild().clearFocus();

		// The scroller is re-aimed at currentId × width over 500 ms; dx is 0 when the view is
		// already there.
		int dx = page * childWidth - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, 500);
		invalidate();
	}
	/**
	 * 可见 这三个屏幕都是同样的尺寸
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Both dimensions must be exact, and every child gets the same specs, so all pages are the
		// same size.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
			throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
			throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
		int count = getChildCount();

		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 *
	 * 滑动动作
	 *
	 * 抬起时触发onFlipStarted()并滚动到最近的页面
	 * 滚动结束后触发onFlipCompleted()
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		 int action = event.getAction();
		 float nowX = event.getX();
		 switch (action)
		 {
		 case MotionEvent.ACTION_DOWN:
			 if (!scroller.isFinished())
			 {
				 scroller.abortAnimation();
			 }
			 this.lastX= nowX;
			 break;

		 case MotionEvent.ACTION_UP:
			 if (touchState == 1)
			 {

				 if (flipListener != null)
					 flipListener.onFlipStarted();
				 int width = getWidth();
				 // Rounds to the nearest page: width 480 and scrollX 1700 give (1700 + 240) / 480
				 // = 4.
				 int page = (getScrollX() + width / 2) / width;
				 scrollToPage(page);
			 }
			 touchState = 0;
			 break;

		 case MotionEvent.ACTION_MOVE:
			 // Moves are ignored unless a drag was claimed and no snap animation is running.
			 if ((touchState != 1) || (scrolling))
				 break;
			 // A positive dx means the finger moved left, so the content scrolls right.
			 int dx = (int)(lastX - nowX);
			 lastX = nowX;

			 // Leftward scrolling stops at 0: with scrollX 100 and dx −150, scrollBy is called
			 // with −100.
			 if (dx < 0)
			 {
				 if ((preEnabled) && (getScrollX() > 0))
				 {
					 scrollBy(Math.max(-1 * getScrollX(), dx), 0);
				 }
				 break;

			 } else if (dx > 0) {
				 // remaining is how far the last child's right edge extends past the visible area,
				 // and it caps rightward movement.
				 int remaining = getChildAt(getChildCount() - 1).getRight()
						 - getScrollX() - getWidth();
				 if (remaining > 0 && (nextEnabled)) {
					 scrollBy(Math.min(remaining, dx), 0);
				 }
			 }
			 break;

		 case MotionEvent.ACTION_CANCEL:
			 touchState = 0;
			 break;

		 }
		 // Always consumes the event, so the rest of the gesture keeps coming here.
		 return true;
	}

	public void setPageListener(PageListener listener)
	{
		pageListener = listener;
	}

	/**
	 * 开启翻页
	 * @param direction
	 */
	public void startFlipPage(int direction)
	{
		// Completing a flip re-enables the opposite direction.
		switch (direction)
		{
		default:
			break;
		case FLIP_DIRECTION_PRE:
			preEnabled = true;
			break;
		case FLIP_DIRECTION_NEXT:
			nextEnabled = true;
			break;

		}
	}

	/**
	 * 关闭翻页
	 * @param direction
	 */
	public void stopFlipPage(int direction)
	{
		// Disabling a direction stops drags toward it and skips child recycling when a flip in
		// that direction ends.
		switch (direction)
		{
		default:
			break;
		case FLIP_DIRECTION_PRE:
			preEnabled = false;
			break;
		case FLIP_DIRECTION_NEXT:
			nextEnabled = false;
			break;

		}
	}

	/**
	 * 跳到所在方向的页面
	 * @param direction
	 */
	public void switchToPage(int direction)
	{
		// Flips by one page from code, subject to the check in scrollToPage that drops the request
		// while an animation runs.
		switch (direction)
		{

		default:
			break;
		case FLIP_DIRECTION_PRE:
			scrollToPage(currentId - 1);
			break;
		case FLIP_DIRECTION_NEXT:
			scrollToPage(currentId + 1);
			break;

		}
	}

	public abstract interface PageListener
	{
		/**
		 * Receives the target page number at the start of every scrollToPage call.
		 */
		public abstract void page(int page);
	}
}
