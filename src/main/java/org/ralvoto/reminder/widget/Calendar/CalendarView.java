/*
 * A fixed-height view that paints a month calendar and turns a tap on a day cell into a date
 * change. Drawing goes to one DrawerGroup built from the given calendar, and taps go to the
 * MonthGrid it holds, fetched on the first release. The context must be an Activity, since both
 * the constructor and measuring cast it. A hit becomes a whole-day offset from today plus year,
 * one-based month and day, passed to the event dispatcher.
 */
package org.ralvoto.reminder.widget.Calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminderpro.R;

/**
 * This class is used to create a calendar view
 */
public class CalendarView extends View {

    private DrawerGroup drawerGroup;
    private MonthGrid monthGrid;
    private Calendar calendar;
    private final Context context;

    public CalendarView(Context context, Calendar calendar) {
        super(context);
        this.context = context;
        this.calendar = calendar;
        // The same calendar object reaches the drawers, and the month grid moves it to the first
        // of the shown month on each draw.
        drawerGroup = new DrawerGroup((Activity) context, this, this.calendar);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawerGroup.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored: width is the screen width less the width_sub dimension,
        // and height is the fixed height dimension.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay().getMetrics(displaymetrics);

        int width = displaymetrics.widthPixels - (int) (context.getResources()
                .getDimension(R.dimen.width_sub));
        int height = (int) context.getResources().getDimension(R.dimen.height);
        setMeasuredDimension(width, height);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the view receiving the gesture, so the ACTION_UP
        // handled here arrives after its ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (monthGrid == null) {
                    monthGrid = drawerGroup.getMonthGrid();
                }
                // Coordinates are stored first because the inside test and the cell lookup both
                // read them.
                monthGrid.setTouchX(event.getX());
                monthGrid.setTouchY(event.getY());
                boolean inside = monthGrid.isTouchInside();
                if (inside) {
                    Calendar targetCalendar = monthGrid.getSelectedDate();
                    if(targetCalendar != null){  //the calendar is null when the touch hits no cell
						Calendar today = Calendar.getInstance();
						today.clear(Calendar.HOUR);
						today.clear(Calendar.MINUTE);
						today.clear(Calendar.SECOND);
						today.clear(Calendar.MILLISECOND);
						
						Calendar date = targetCalendar;
						date.clear(Calendar.HOUR);
						date.clear(Calendar.MINUTE);
						date.clear(Calendar.SECOND);
						date.clear(Calendar.MILLISECOND);
						
						// The millisecond difference is divided by 86,400,000 and rounded, so a day
						// an hour short across a daylight-saving change still counts. A date three
						// days after today gives 3, and earlier dates give negative offsets.
						int dayOffset = (int) Math.round((date.getTimeInMillis() - today.getTimeInMillis()) / (1000.0*3600*24));
						
						Intent intent = new Intent();
						intent.putExtra("day_offset", dayOffset);
						intent.putExtra("year", date.get(Calendar.YEAR));
		    			// Calendar months are zero-based, so one is added to pass a month from 1
		    			// to 12.
		    			intent.putExtra("month", date.get(Calendar.MONTH)+1);
		    			intent.putExtra("day", date.get(Calendar.DAY_OF_MONTH));
		    			EventDispatcher.instance.switchState(ViewStatus.DATE_STATUS, intent);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
