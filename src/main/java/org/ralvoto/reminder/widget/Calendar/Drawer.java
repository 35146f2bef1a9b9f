package org.ralvoto.reminder.widget.Calendar;

import android.graphics.Canvas;

/**
 * This interface is used to define a draw method.
 */
public interface Drawer {

    /** The method is used to draw views. */
    void draw(Canvas canvas);
}
