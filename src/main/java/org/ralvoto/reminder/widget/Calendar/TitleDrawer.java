/*
 * Draws the year and month as a centred white heading near the top of the view. Year and month are
 * read once at construction, so later calendar changes are not shown. The constructor also
 * publishes the heading's bottom for the drawers below it.
 */
package org.ralvoto.reminder.widget.Calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.Calendar;

import org.ralvoto.reminderpro.R;

/**
 * This class is used to draw the title.
 */
public final class TitleDrawer extends BaseDrawer {

    private final int titleColor;
    private final int titleTextSize;
    private final float titleMarginTop;
    private Calendar calendar;

    public TitleDrawer(Context context, View view, Calendar calendar) {
        super(context, view);
        titleMarginTop = resources.getDimension(R.dimen.title_margin_top);
        this.calendar = calendar;
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }
        year = this.calendar.get(Calendar.YEAR);
        // Stored one-based, e.g. zero-based 2 shows as 3.
        month = this.calendar.get(Calendar.MONTH) + 1;
        titleTextSize = (int) resources.getDimension(R.dimen.title_text_size);
        titleColor = Color.WHITE;
        paint.setTextSize(titleTextSize);
        paint.setColor(titleColor);
        // Must be set before the week names and grid draw, as both offset from it.
        LayoutMetrics.titleBottom = titleMarginTop + paint.getTextSize();
    }

    @Override
    public final void draw(Canvas canvas) {
    	String text = "";
        // A CN country joins year and month with localized suffixes; other locales print year,
        // hyphen, month without zero padding.
        if (resources.getConfiguration().locale.getCountry().equals("CN")) {
            text = year + resources.getString(R.string.year) + month + resources.getString(R.string.month);
        } else {
            text = year + "-" + month;
        }

        float x = (view.getMeasuredWidth() - paint.measureText(text)) / 2.0F;
        float y = titleMarginTop + paint.getTextSize() + titleMarginTop;
        canvas.drawText(text, x, y, paint);
    }
}
