/*
 * A horizontal pager: children are laid out side by side, each as wide as this view, and the view
 * scrolls between them. Touches become a horizontal drag once they pass the touch slop; on release
 * a fling faster than SNAP_VELOCITY moves one page, anything slower snaps to the nearest page.
 * snapToScreen starts a Scroller animation that computeScroll advances frame by frame and reports
 * the target page to the PageListener, which must be set before any snap. curScreen is the page
 * the scroll position aims at, while page is a separate counter changed only by flings.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {
    /**
     * Changed only by fling gestures in onTouchEvent, so it can differ from curScreen after a slow
     * drag snaps to another page.
     */
    private int page = 0;// 当前页数
    private int defaultScreen = 0;
    /**
     * Index of the page the scroll aims at; onMeasure scrolls to curScreen times the width, so
     * setCurPage takes effect at the next measure.
     */
    private int curScreen;// 当前是第几个screen
    private int screenWidth = 0;
    private PageListener pageListener;
    private Scroller scroller;
    private static final int TOUCH_STATE_SCROLLING = 1;// 表示当前处于滚动状态
    private static final int TOUCH_STATE_RESET = 0;
    private final static String TAG = "ScrollLayout";
    private int touchSlop;
    private float touchDownX;
    /**
     * RESET while idle; SCROLLING once a drag or an unfinished animation owns the gesture, which
     * makes onInterceptTouchEvent take the events away from children.
     */
    private int touchState = TOUCH_STATE_RESET;
    private float touchDownY;

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attr 为xml中根布局控件传递过来的参数
     */
    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        // defaultScreen is copied only here, so setDefaultScreen after construction does not move
        // curScreen.
        curScreen = defaultScreen;
        // 触发移动事件的最短距离，如果小于这个距离就不触发移动控件
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        Log.d(TAG, "ScrollLayout() mTouchSlop = " + touchSlop);
    }

    @Override
    public void computeScroll() {
        Log.d(TAG, "computeScroll() ....  ");
        // computeScrollOffset()返回true表示滑动还在进行中 返回false 滑动结束
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

        }
    }

    public int getCurScreen() {
        return curScreen;
    }

    public int getPage() {
        return page;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d(TAG, "onInterceptTouchEvent() action = " + ev.getAction());

        // 当拖动了一段距离的时候触发onTouchEvent
        final int action = ev.getAction();
        // 滑动状态 defult 为 0
        if ((action == MotionEvent.ACTION_MOVE)
                && (touchState != TOUCH_STATE_RESET)) {
            return true;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        Log.d(TAG, "onInterceptTouchEvent() x = " + x + " y=" + y);
        // 第一次按下事件
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            touchDownX = x;
            touchDownY = y;
            // A touch that lands during an animation is intercepted at once, so onTouchEvent can
            // stop the scroll.
            touchState = scroller.isFinished() ? TOUCH_STATE_RESET
                    : TOUCH_STATE_SCROLLING;
            Log.d(TAG, "onInterceptTouchEvent() ACTION_DOWN mTouchState="
                    + touchState);
            break;
        case MotionEvent.ACTION_MOVE:
            Log.d(TAG, "onInterceptTouchEvent() ACTION_MOVE");
            final int xDiff = (int) Math.abs(touchDownX - x);
            // Only horizontal distance counts, so vertical drags stay with the children.
            if (xDiff > touchSlop) {
                touchState = TOUCH_STATE_SCROLLING;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            Log.d(TAG, "onInterceptTouchEvent() ACTION_UP");
            touchState = TOUCH_STATE_RESET;
            break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent.
        return touchState != TOUCH_STATE_RESET;

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout()");
        int childLeft = 0;
        final int childCount = getChildCount();
        // GONE children take no space; the others sit end to end from x = 0, so with equal widths
        // child i begins at i * width.
        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                final int childWidth = childView.getMeasuredWidth();
                Log.d(TAG, "onLayout() childWidth = " + childWidth);
                // 摆放view
                childView.layout(childLeft, 0, childLeft + childWidth,
                        childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure() widthMeasureSpec = " + widthMeasureSpec
                + " heightMeasureSpec = " + heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        Log.d(TAG, "onMeasure() width = " + width + " widthMode = "
                + widthMode);

        // Both dimensions must be exact, since children are measured with the same specs and the
        // paging math assumes every page is exactly this view's width.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "ScrollLayout only can run at EXACTLY mode!");
        }
        // 测量所有子view的宽度和高度
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            // Each child gets this view's own specs, making every page the full width and height.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // 初始化当前页面的位置
        scrollTo(curScreen * width, 0);
    }

    private VelocityTracker velocityTracker; // 用于判断甩动手势
    private static final int SNAP_VELOCITY = 600;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tracker is obtained on the first event of a gesture and recycled on ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getX();
        int deltaX = 0;
        Log.d(TAG, "onTouchEvent() action=" + action + " x=" + x + " y="
                + event.getY());
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            Log.d(TAG, "onTouchEvent() ACTION_DOWN isFinished()="
                    + scroller.isFinished());
            // 当屏幕发生滚动的时候按住屏幕则停止滚动
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            touchDownX = x;
            
            break;
        case MotionEvent.ACTION_MOVE:
            // deltaX is the finger movement since the last event and touchDownX advances to x, so
            // the content follows the finger step by step; moving the finger left gives a positive
            // delta and scrolls toward later pages.
            deltaX = (int) (touchDownX - x);
          System.out.println("Move.....");
          System.out.println("width ="+getWidth()+",curretnWidth="+(getWidth()*curScreen+getWidth()-Math.abs(getScrollX())+",screenWidth="+screenWidth));
            Log.d(TAG, "onTouchEvent() ACTION_MOVE deltaX = " + deltaX);
            
            touchDownX = x;
            scrollBy(deltaX, 0);
            break;
        case MotionEvent.ACTION_UP:
            final VelocityTracker velocityTracker = this.velocityTracker;
            // Velocity is in pixels per second; a positive value means the finger moved right,
            // which goes back one page.
            velocityTracker.computeCurrentVelocity(1000);
            int velocityX = (int) velocityTracker.getXVelocity();
            Log.d(TAG, "onTouchEvent() ACTION_UP velocityX = " + velocityX
                    + " mCurScreen=" + curScreen);

            // Example: velocityX 800 on page 2 goes to page 1; velocityX 300 falls through to
            // snapToDestination.
            if (velocityX > SNAP_VELOCITY && curScreen > 0) {
                // fling---向左侧快速滑动
                snapToScreen(curScreen - 1); // 滚到上一个屏幕
                page--;
            } else if (velocityX < -SNAP_VELOCITY
                    && curScreen < (getChildCount() - 1)) {
                // fling---向右侧快速滑动
                snapToScreen(curScreen + 1); // 滚到下一个屏幕
                page++;
            } else { // 慢慢移动
                snapToDestination();

            }

            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            touchState = TOUCH_STATE_RESET;
            break;
        case MotionEvent.ACTION_CANCEL:
            Log.d(TAG, "onTouchEvent() ACTION_CANCEL");
            snapToDestination();
            touchState = TOUCH_STATE_RESET;
            break;
        }
        // Always consumes the event so the whole gesture keeps arriving here.
        return true;
    }

    /**
     * 设置成哪个页面
     * 
     * @param whichScreen
     */
    public void setCurPage(int whichScreen) {
        this.curScreen = whichScreen;
    }

    public void setPageListener(PageListener pageListener) {
        Log.d(TAG, "setPageListener");
        this.pageListener = pageListener;
    }

    public void setDefaultScreen(int defaultScreen) {
        this.defaultScreen = defaultScreen;
    }

    /**
     * 缓慢移动到指定位置
     */
    public void snapToDestination() {
        final int screenWidth = getWidth();// 当前页面的宽度（因为是填充屏幕的所以等于屏幕宽度）
        // Rounds to the nearest page: with width 720, scrollX 400 gives (400 + 360) / 720 = 1,
        // while scrollX 300 gives 0.
        int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
        Log.d(TAG, "snapToDestination() screenWidth =" + screenWidth
                + " destScreen=" + destScreen+"getScrollX() "+getScrollX());
        snapToScreen(destScreen); // 下一个将要跳到的页面
    }

    /**
     * 跳到指定的页面
     * 
     * @param whichScreen
     */
    public void snapToScreen(int whichScreen) {
       
 // 获得页面跳转指定需要滚动到的位置
        whichScreen = Math.max(0, Math.min(whichScreen,
                getChildCount() - 1));
        // The target is already clamped to 0..childCount-1, and the listener is told even when no
        // scroll is needed.
        pageListener.page(whichScreen);
        Log.d(TAG, "snapToScreen() whichScreen = "
                + whichScreen+" getScrollX() = "+getScrollX());
        // Duration is 2 ms per pixel, so a 320-pixel move lasts 640 ms; curScreen changes only
        // when the scroll position differs from the target.
        if (getScrollX() != (whichScreen * getWidth())) {
            // 表示移动到了下一个屏幕，因此需要动态的让scrollerLayout也将页面进行移动
            final int delta = whichScreen * getWidth() - getScrollX();
            // 参数 1，2表示开始的位置，3，4，表示移动的路程 最后一个表示时间
            scroller.startScroll(getScrollX(), 0, delta, 0,
                    Math.abs(delta) * 2);
            curScreen = whichScreen;
            invalidate(); // redraw the screen
        }
    }
    /**
     * 跳到指定的页面
     * 
     * @param whichScreen
     */
    public void snapToScreen(int whichScreen,int scrollX) {
        // 跳转到新的页面
        whichScreen = Math.max(0, Math.min(whichScreen,
                getChildCount() - 1));
        pageListener.page(whichScreen);
        getScrollX();
        Log.d(TAG, "snapToScreen() whichScreen = "
                + whichScreen+" getScrollX() = "+getScrollX());
        // Same as the single-argument form, but the animation starts from the given scrollX
        // instead of the current scroll position.
        if (scrollX != (whichScreen * getWidth())) {
            // 表示移动到了下一个屏幕
            final int delta = whichScreen * getWidth() - scrollX;
            // 参数 1，2表示开始的位置，3，4，表示移动的路程 最后一个表示时间
            scroller.startScroll(scrollX, 0, delta, 0,
                    Math.abs(delta) * 2);
            curScreen = whichScreen;
            invalidate(); // redraw the screen
        }
    }

    /**
     * Receives the clamped target page index each time snapToScreen runs.
     */
    public interface PageListener {
        void page(int page);
    }
}
