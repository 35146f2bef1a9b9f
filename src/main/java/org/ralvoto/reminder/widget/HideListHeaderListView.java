/*
 * Draws repeating filler rows below a list's real items: each step paints a blank, non-editable
 * header item into a row-sized slot, then the list divider, and finally lets ListView draw its
 * children on top. Row height comes from a caller-set value, the visible children, or a dimension
 * resource, in that order of preference. A downward drag of more than 80 pixels from the
 * touch-down point calls the registered OnFinishItemListener, while every touch event still
 * reaches ListView's own handling.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import org.ralvoto.reminderpro.R;

public class HideListHeaderListView extends ListView {

    private OnFinishItemListener listener;

	private Context context;

	/**
	 * Fallback row height read from R.dimen.default_item_height, used when neither a user height
	 * nor a measured child height is positive.
	 */
	private int defaultItemHeight = 0;

	/**
	 * Row height set by setUserItemHeight; any positive value overrides measured child heights
	 * when drawing the filler rows.
	 */
	public int mUserItemHeight = 0;
	private DateListItem headerItem = null;

   
    /**
     * Y of the last ACTION_DOWN, reset to 0 after the drag callback fires.
     */
    private float downY;

    public HideListHeaderListView(Context context) {
        super(context);
        initContext(context);
    }

    public HideListHeaderListView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public HideListHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    /**
     * Shared by all constructors; context must be stored before initItemHolder because that method
     * builds the header item from the field.
     */
    private void initContext(Context context) {
        this.context = context;
        this.defaultItemHeight = ((int) context.getResources().getDimension(
				R.dimen.default_item_height));
		initItemHolder();
    }

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int totalHeight = getHeight();
		int totalWidth = getWidth();
		int dividerHeight = getDividerHeight();// divider

		View firstChild = getChildAt(0);
		View secondChild = getChildAt(1);
		int firstHeight = 0;
		int secondHeight = 0;
		if (firstChild != null)
			firstHeight = firstChild.getHeight();
		if (secondChild != null)
			secondHeight = secondChild.getHeight();
		// The taller of the first two visible children is taken as the row height, so one shorter
		// row at the top does not shrink the filler rows.
		int itemHeight = firstHeight > secondHeight ? firstHeight : secondHeight;
		if (mUserItemHeight > 0)
			itemHeight = mUserItemHeight;
		else if (itemHeight <= 0) {
			itemHeight = defaultItemHeight;
		}

		int top = 0;
		int count = getChildCount();
		// top marks the bottom edge of the first filler row: one divider plus one row below the
		// last visible child, or one row plus a divider from the top when the list is empty.
		if (count > 0)
			top = getChildAt(count - 1).getBottom() + dividerHeight
					+ itemHeight;
		else
			top = itemHeight + dividerHeight;

		Rect dividerRect = new Rect();
		Rect headerRect = new Rect();

		dividerRect.left = getPaddingLeft();
		dividerRect.right = totalWidth - getPaddingRight();
		headerRect.left = dividerRect.left;
		headerRect.right = dividerRect.right;

		// Rows are drawn until top passes the view height plus one row, so the last slot may
		// extend past the bottom edge. Example: last child bottom 300, divider 2, row 60, height
		// 500 gives header slots 300–362, 362–424, 424–486 and 486–548, stopping when top reaches
		// 610.
		int limit = itemHeight + totalHeight;
		while (top < limit) {
			dividerRect.top = top;
			dividerRect.bottom = (top + dividerHeight);

			headerRect.top = (top - itemHeight - dividerHeight);
			headerRect.bottom = top;

			// Draw the List Header Item
			if (headerItem != null) {
				canvas.save();

				canvas.clipRect(headerRect);
				canvas.translate(headerRect.left, headerRect.top);
				// The item is measured against the list size, laid out at the origin with the
				// slot's size and drawn moved to the slot under a clip set to it, so nothing it
				// paints lands outside the slot.
				headerItem.measure(
						MeasureSpec.makeMeasureSpec(getWidth(),
								MeasureSpec.AT_MOST), MeasureSpec
								.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
				headerItem.layout(0, 0, headerRect.right - headerRect.left,
						headerRect.bottom - headerRect.top);
				headerItem.draw(canvas);

				canvas.restore();
			}

			// Draw the Divider
			Drawable drawable = getDivider();

			// Every drawable gets the strip as bounds; a ColorDrawable is also confined to the
			// strip by a clip, which the save/restore pair undoes.
			boolean isColorDrawable = drawable instanceof ColorDrawable;
			if (isColorDrawable == false) {
				// Use default
				drawable.setBounds(dividerRect);
			} else {
				drawable.setBounds(dividerRect);
				canvas.save();
				canvas.clipRect(dividerRect);
			}
			drawable.draw(canvas);
			if (isColorDrawable)
				canvas.restore();
			
			top += itemHeight + dividerHeight;
		}

		// Drawn last so the real list rows paint over any filler beneath them.
		super.dispatchDraw(canvas);
	}
	
	/**
	 * Builds the item painted into every filler slot: empty title, hidden checkbox and arrow,
	 * editing unlocked, and match-parent layout params when it has none.
	 */
	public void initItemHolder() {
		this.headerItem = new DateListItem(context);
		this.headerItem.setTitle("");
		this.headerItem.setCheckBoxVisibility(View.INVISIBLE);
		this.headerItem.setImageArrowVisibility(View.INVISIBLE);
		this.headerItem.unLockEdit();
		ViewGroup.LayoutParams lp = this.headerItem.getLayoutParams();
		if (lp == null)
			lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.headerItem.setLayoutParams(lp);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
					float y = motionEvent.getY();
					// Fires when the finger has moved more than 80 pixels down since touch-down;
					// setting downY to 0 then makes later moves in the same gesture compare
					// against the top edge, so any y above 80 fires again.
					if (y - downY > 80) {
						this.listener.showFinishItem();
						downY = 0;
					}
                break;
            default:
                break;
        }
        // The event is always handed to ListView so scrolling and item clicks keep working.
        return super.onTouchEvent(motionEvent);
    }

    public void setOnShowFinishItemListesner(OnFinishItemListener listener) {
        this.listener = listener;

    }
    
    public void setUserItemHeight(int height) {
		this.mUserItemHeight = height;
	}


}
