/*
 * Draws a white rectangular outline inset by the shared margin on every side of the host view.
 */
package org.ralvoto.reminder.widget.Calendar;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * This class is used to draw the calendar border.
 */
public final class BorderDrawer extends BaseDrawer {

    public BorderDrawer(Activity activity, View view) {
        super(activity, view);
        paint.setColor(Color.WHITE);
    }

    /**
     * Uses the measured size, so the outline fits only after measuring; e.g. a 300-wide view with
     * margin 10 spans x 10 to 290.
     */
    @Override
    public final void draw(Canvas canvas) {
        float left = margin;
        float top = margin;
        float right = view.getMeasuredWidth() - margin;
        float bottom = view.getMeasuredHeight() - margin;

        canvas.drawLine(left, top, right, top, paint);
        canvas.drawLine(right, top, right, bottom, paint);
        canvas.drawLine(right, bottom, left, bottom, paint);
        canvas.drawLine(left, bottom, left, top, paint);
    }
}
