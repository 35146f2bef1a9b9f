/*
 * A ScrollView whose single content child can be dragged past its top or bottom edge and springs
 * back on release. onFinishInflate takes the first child, and onTouchEvent passes each event
 * through commOnTouchEvent before normal scrolling. While the scroll position is at either end,
 * moves shift the child by the finger's delta after saving its resting rectangle. Release animates
 * the child back and clears that rectangle.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 滑动到顶部或底部时可拖动子View并回弹的ScrollView
 */
public class FmsoftScrollView extends ScrollView {

	private View contentView;// 子View
	private Rect originalRect = new Rect();// 保存子View的位置
	private float lastY; // 上次触摸的Y坐标
	private boolean firstMove = true;// 标记是否为第一次移动

	public FmsoftScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 响应touch事件
	 */
	public void commOnTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			firstMove = true;
			if (isNeedAnimation()) {
				// 开启动画
				startAnimation();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// lastY is reset on the first move of each gesture, so the first delta is measured
			// from there and not from an older position.
			if (firstMove) {
				lastY = event.getY();
				firstMove = false;
			}
			float nowY = event.getY();
			int deltaY = (int) (nowY - lastY); // 滑动距离
			lastY = nowY;
			if (isNeedMove()) {
				if (originalRect.isEmpty()) {
					// 保存正常的布局位置
					originalRect.set(contentView.getLeft(), contentView.getTop(),
							contentView.getRight(), contentView.getBottom());
				}
				// 移动布局
				contentView.layout(contentView.getLeft(), contentView.getTop()
						+ deltaY, contentView.getRight(), contentView.getBottom()
						+ deltaY);
			}
			break;

		default:
			break;
		}
	}

	// 是否需要开启动画
	public boolean isNeedAnimation() {
		return !originalRect.isEmpty();
	}

	// 是否需要移动布局 ,滑动到最上面或最下面的时候需要开启动画首先判断布局滑动到什么位置
		public boolean isNeedMove() {
			// 获取内部View的高度
			int contentHeight = contentView.getMeasuredHeight();
			// 获得Scrollview的高度 显示在手机屏幕的View的高度
			int scrollHeight = getHeight();
			// 上移的高度
			int offset = contentHeight - scrollHeight;
			// 获得现在滚动的位置
			int scrollY = getScrollY();
			// Example: content 1200 px high in an 800 px view gives offset 400, so the child moves
			// only at scrollY 0 or 400.
			if (scrollY == 0 || scrollY == offset) {
				return true;
			}
			// 0 滑动到最上面 offset 滑动到最下面
			return false;
		}

	/**
	 * 布局渲染完成监听
	 */
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// 获得子View，第一个View
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (contentView != null) {
			commOnTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 开启移动动画
	 */
	public void startAnimation() {
		TranslateAnimation anim = new TranslateAnimation(0, 0,
				contentView.getTop(), originalRect.top);
		anim.setDuration(500);
		contentView.startAnimation(anim);
		// 设置回到正常的布局位置
		contentView.layout(originalRect.left, originalRect.top,
				originalRect.right, originalRect.bottom);

		// Emptying the rectangle makes isNeedAnimation false until the next edge drag saves the
		// position again.
		originalRect.setEmpty();
	}
}
