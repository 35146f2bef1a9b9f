/*
 * Draws seven bold weekday labels in a row under the title, one centred in each grid column,
 * Sunday first to match the grid's columns. Its height comes after the title height from
 * LayoutMetrics, and it records its own row height there for the month grid.
 */
package org.ralvoto.reminder.widget.Calendar;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.ralvoto.reminderpro.R;

/**
 * This class is used to draw the names of the week days.
 */
public final class WeekNameDrawer extends BaseDrawer {

    private final int weekNameColor;
    private final String weekNames[];
    public float weekNameSize;
    public float weekNameMargin;
    private final float weekMarginTop;

    public WeekNameDrawer(Activity activity, View view) {
        super(activity, view);
        weekNameColor = Color.WHITE;
        weekNames = new String[] { resources.getString(R.string.sun), resources
                .getString(R.string.mon), resources.getString(R.string.tue),
                resources.getString(R.string.wed), resources
                        .getString(R.string.thus), resources.getString(R.string.fri),
                resources.getString(R.string.sat) };
        weekNameSize = resources.getDimension(R.dimen.week_name_size);
        weekNameMargin = resources.getDimension(R.dimen.week_name_margin);
        weekMarginTop = resources.getDimension(R.dimen.week_margin_top);
        paint.setTextSize(weekNameSize);
        // Holds only this row's height, not a position; the grid adds it to the title bottom.
        LayoutMetrics.weekNameBottom = weekMarginTop + paint.getTextSize();
    }

    @Override
    public final void draw(Canvas canvas) {
        float startY = LayoutMetrics.titleBottom + weekMarginTop;
        // Same width-minus-margins over seven as the grid, so labels line up with columns; e.g.
        // width 700 and margin 14 give cells of 96, and a 30-wide label starts 33 in.
        float cellWidth = (view.getMeasuredWidth() - margin * 2) / 7F;
        paint.setFakeBoldText(true);
        for (int i = 0; i < weekNames.length; i++) {
            if ((i == 0) || (i == weekNames.length - 1)) {
                paint.setColor(weekNameColor);
            } else {
                paint.setColor(weekNameColor);
            }
            float x = margin + i * cellWidth;
            x += (cellWidth - paint.measureText(weekNames[i])) / 2.0F;
            canvas.drawText(weekNames[i], x, startY + paint.getTextSize()
                    + weekNameMargin, paint);
        }
    }

}
