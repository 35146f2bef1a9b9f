/*
 * Extends ListView so divider strips keep repeating below the last real row down to the bottom
 * edge, spaced one row height apart, as if empty rows filled the list. The spacing comes from
 * setUserItemHeight, the first visible child, or a dimension resource, in that order.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import org.ralvoto.reminderpro.R;

/**
 *
 * 这个类用于在ListView中显示自定义高度的Divider
 *
 */
public class ListViewWithDivider extends ListView {

    private int defaultItemHeight = 0;    
    public int mUserItemHeight = 0;

    public ListViewWithDivider(Context context) {
        super(context);
        
        this.initDefaultHeight(context);
    }

    public ListViewWithDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.initDefaultHeight(context);
    }

    public ListViewWithDivider(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initDefaultHeight(context);
    }

    private void initDefaultHeight(Context context) {
        this.defaultItemHeight = (int)context.getResources().getDimension(R.dimen.default_item_height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // 获取ListView的尺寸，从而确定需要0列表后是否还需要绘制Divider条带
        int totalHeight = getHeight();
        int totalWidth = getWidth();

        int dividerHeight = getDividerHeight();   // 获取Divider的高度

        int itemHeight = 0;

        // A positive user height wins; otherwise the first child's height, or the default when the
        // list has no children.
        if( mUserItemHeight > 0 ) {
            itemHeight = mUserItemHeight;
        }
        else {
            // 获得每个条目的高度
            View firstChild = getChildAt(0);

            // 如果没有条目，就使用默认高度
            itemHeight = defaultItemHeight;
            if ( firstChild != null ) {
                itemHeight = firstChild.getHeight();
            }
        }

		// 获取当前表中最后一个条目的底部y坐标
        int top = 0;
        int count = getChildCount();
        // With children the first extra divider sits right at the last child's bottom; an empty
        // list starts one row plus one divider from the top.
        if ( count > 0 ) {
            top = getChildAt(count - 1).getBottom();
        }
        else {
            top = dividerHeight + itemHeight;
        }
        
        Rect r = new Rect();
        r.left = this.getPaddingLeft();
        r.right = totalWidth - this.getPaddingRight();

        // 绘制divider条带
        while (top < totalHeight) {
            // 条带的坐标设置为
            r.top = top;
            r.bottom = top + dividerHeight;
            
            Drawable divider = getDivider();

            // Every drawable gets the strip as bounds; a ColorDrawable is also confined to the
            // strip by a clip that restore removes.
            boolean isColorDrawable = divider instanceof ColorDrawable;
            if ( isColorDrawable == false ) {
                // Use default
                divider.setBounds(r);
            }
            else {
                divider.setBounds(r);
                canvas.save();
                canvas.clipRect(r);
            }
            divider.draw(canvas);
            if( isColorDrawable ) canvas.restore();

            top += itemHeight + dividerHeight;
        }
        // Children are drawn after the strips, covering any that overlap them.
        super.dispatchDraw(canvas);
    }

    /**
     * 当某些场合需要手动设定条目高度时，可以用这个函数来定制。
     *
     * @param height         用户指定的条目高度
     *
     */
    public void setUserItemHeight( int height ) {
        this.mUserItemHeight = height;
    }
}
