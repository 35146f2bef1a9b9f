package org.ralvoto.reminder.widget.Calendar;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * This class is used to draw all views of calendar
 */
public final class DrawerGroup extends BaseDrawer {
    private ArrayList drawers;

    /**
     * Adding order matters. The title and week-name constructors set LayoutMetrics, and later
     * drawers paint over earlier ones.
     */
    public DrawerGroup(Activity activity, View view, Calendar calendar) {
        super(activity, view);
        drawers = new ArrayList();
        drawers.add(new TitleDrawer(activity, view, calendar));//add year and month title
        drawers.add(new BorderDrawer(activity, view));//add border
        drawers.add(new WeekNameDrawer(activity, view));//add name of week days, such as SUN, MON, TUE.
        drawers.add(new MonthGrid(activity, view, calendar));//add days of month
    }

    public final MonthGrid getMonthGrid() {
        // Relies on MonthGrid being the fourth drawer added. Reordering the list breaks this cast.
        return (MonthGrid) drawers.get(3);
    }

    @Override
    public final void draw(Canvas canvas) {
        Drawer drawer;
        // Drawn in insertion order.
        for (Iterator iterator = drawers.iterator(); iterator.hasNext();) {
            drawer = (Drawer) iterator.next();
            drawer.draw(canvas);
        }

    }
}
