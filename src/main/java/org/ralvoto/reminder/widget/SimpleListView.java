/*
 * Vertical LinearLayout that paints like a list. It draws the platform ListView divider under
 * every child, then keeps repeating dividers and rendered copies of an optional item holder view
 * below the last real row, each as tall as that row. The children draw on top last. The divider
 * height comes from a dimension resource, and no filler rows are drawn when the layout has no
 * children.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.ralvoto.reminderpro.R;

public class SimpleListView extends LinearLayout{
    private View itemHolder;
    private Context context;
    private Drawable divider;

    public SimpleListView(Context context) {
        super(context);
        initDivider(context);
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDivider(context);
    }

    /**
     * With no children, getChildAt returns null, and the caught exception leaves the height at 0.
     */
    private int getLastChildHeight() {
    	int height = 0;
        try {
            View lastChild = getChildAt(getChildCount() - 1);
            height = lastChild.getHeight();
        } catch (Exception exception) {
            
        }
        return height;
    }
    
    private void initDivider(Context context) {
        this.context = context;
        // Borrows the default list divider drawable from a throwaway ListView built with the same
        // context.
        this.divider = new ListView(this.context).getDivider();
    }
    
    // Fills the space below the last child with dividers and copies of the item holder view.
    private void drawPlaceholders(Canvas canvas) {
        int childCount = getChildCount();
        int dividerHeight = getDividerHeight();
        int height = getHeight();
        int width = getWidth();
        int rowHeight = getLastChildHeight();
        Rect dividerRect = new Rect();
        Rect rowRect = new Rect();
        dividerRect.left = getPaddingLeft();
        dividerRect.right = (width - getPaddingRight());
        rowRect.left = dividerRect.left;
        rowRect.right = dividerRect.right;
        View lastChild = getChildAt(childCount - 1);
        int rowBottom;
        if (lastChild != null)
            rowBottom = lastChild.getBottom() + rowHeight;
        else
            rowBottom = rowHeight;
        // Extending the limit by one row lets a last, partly visible row be drawn. Example: last
        // child bottom 300, row height 50 and view height 400 give rowBottom = 350 and a limit of
        // 450, so rows end at 350 and 400 and the loop stops at 450.
        height += rowHeight;
        // A zero or negative row height would never advance rowBottom, so the loop is skipped.
        if (rowHeight <= 0)
            return;
        while (rowBottom < height) {
            dividerRect.top = (rowBottom - dividerHeight);
            dividerRect.bottom = rowBottom;
            rowRect.top = (rowBottom - rowHeight);
            rowRect.bottom = rowBottom;
            drawDivider(canvas, dividerRect);
            if (this.itemHolder != null) {
                canvas.save();
                canvas.translate(rowRect.left, rowRect.top);
                // The same holder view is measured, laid out to the row size and drawn again at
                // each row offset, so one view serves every filler row.
                this.itemHolder.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));
                this.itemHolder.layout(0, 0, rowRect.right - rowRect.left, rowRect.bottom
                        - rowRect.top);
                this.itemHolder.draw(canvas);
                canvas.restore();
            }
            rowBottom += rowHeight;
        }
    }

    private void drawDivider(Canvas canvas, Rect rect) {
        Drawable dividerDrawable = this.divider;
        dividerDrawable.setBounds(rect);
        dividerDrawable.draw(canvas);
    }
    
    private int getDividerHeight() {
        return (int) context.getResources().getDimension(R.dimen.add_content_divider);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int childCount = getChildCount();
        int dividerHeight = getDividerHeight();
        Rect rect = new Rect();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            rect.left = child.getLeft();
            rect.right = child.getRight();
            rect.bottom = child.getBottom();
            // The divider is a strip of divider height along each child's bottom edge.
            rect.top = (rect.bottom - dividerHeight);
            drawDivider(canvas, rect);
        }
        drawPlaceholders(canvas);
        // The children draw last, so they paint over the dividers beneath them.
        super.dispatchDraw(canvas);
    }

    public void setItemHolder(View itemHolder) {
        this.itemHolder = itemHolder;
        ViewGroup.LayoutParams layoutParams = this.itemHolder.getLayoutParams();
        // MATCH_PARENT in both directions, used only when the holder has no layout params yet.
        if (layoutParams == null)
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.itemHolder.setLayoutParams(layoutParams);
    }
}
