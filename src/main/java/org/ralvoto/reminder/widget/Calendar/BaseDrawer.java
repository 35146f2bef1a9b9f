/*
 * Gives each calendar drawer an anti-aliased paint of its own, the border inset read from
 * resources, and the host view whose measured size subclasses draw against.
 */
package org.ralvoto.reminder.widget.Calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.ralvoto.reminderpro.R;

public class BaseDrawer implements Drawer {
    public Paint paint;
    /**
     * Inset in pixels from each view edge, used to place the border, grid and header columns.
     */
    public float margin;
    public int year = 2012;
    public int month = 5;
    public int color = Color.RED;
    public Context context;
    public View view;
    public Resources resources;

    public BaseDrawer(Context context, View view) {
        this.context = context;
        resources = context.getResources();
        margin = resources.getDimension(R.dimen.border_margin);
        this.view = view;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
