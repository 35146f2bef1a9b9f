/*
 * Paints a six-by-seven grid of day numbers for one month, filling cells before and after it with
 * neighbouring days marked by a leading asterisk, and maps a touch back to a date. Each draw
 * recomputes the geometry from the view's measured size and LayoutMetrics, rebuilds the day and
 * lunar texts and stores each cell's corner. The hit test and inside check read those stored
 * values, so their answers mean something only after a draw.
 */
package org.ralvoto.reminder.widget.Calendar;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ralvoto.reminder.util.PreferenceUtil;
import org.ralvoto.reminderpro.R;

/**
 * This is a class to draw days of a month.
 */
public final class MonthGrid extends BaseDrawer {
	private final float gridMarginTop;
	/**
	 * One entry per cell, row-major from the top-left Sunday cell; a leading asterisk marks a day
	 * of the previous or next month.
	 */
	private final String dayTexts[] = new String[42];
	private final String lunarTexts[] = new String[42];
	SimpleDateFormat dateFormat;
	private float gridTop;
	private float gridLeft;
	private float cellWidth;
	private float cellHeight;
	private final PointF cellPoints[] = new PointF[42];
	/**
	 * -1 matches no day, so selectedIndex stays -1 until this holds a day of the shown month.
	 */
	public int selectedDay;
	private int today;
	public int unusedIndex;
	public int selectedIndex;
	private Calendar calendar;
	public int shownYear;
	public int shownMonth;
	private LunarDate lunarDate;
	private final boolean enabled = true;
	private float touchX;
	private float touchY;
	private boolean isCurrentMonth;

	public MonthGrid(Activity activity, View view, Calendar calendar) {
		super(activity, view);
		gridMarginTop = resources.getDimension(R.dimen.grid_margin_top);
		selectedDay = -1;
		unusedIndex = -1;
		selectedIndex = -1;
		touchX = -1F;
		touchY = -1F;
		dateFormat = new SimpleDateFormat((new StringBuilder())
				.append("yyyy").append(resources.getString(R.string.year))
				.append("MM").append(resources.getString(R.string.month))
				.append("dd").append(resources.getString(R.string.day_of_month))
				.toString());
		this.calendar = calendar;
		if (this.calendar == null) {
			this.calendar = Calendar.getInstance();
		}
		shownYear = this.calendar.get(Calendar.YEAR);
		shownMonth = this.calendar.get(Calendar.MONTH);
		lunarDate = new LunarDate(this.calendar);
		Calendar now = Calendar.getInstance();
		// isCurrentMonth and today are set only when the shown year and month match now; otherwise
		// no cell is highlighted.
		if (now.get(Calendar.YEAR) == this.calendar.get(Calendar.YEAR)
				&& now.get(Calendar.MONTH) == this.calendar
						.get(Calendar.MONTH)) {
			isCurrentMonth = true;
			today = now.get(Calendar.DAY_OF_MONTH);
		}
	}

	/**
	 * Takes a zero-based month and returns 0 outside 0 to 11; February uses the Gregorian leap
	 * rule, so a year divisible by 100 but not 400 gets 28.
	 */
	private static int daysInMonth(int year, int month) {
		int numDays = 0;
		switch (month + 1) {
		// Month with 31 days.
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			numDays = 31;
			break;
		// Month with 28/29 days.
		case 2:
			numDays = (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) ? 29
					: 28;
			break;
		// Month with 30 days.
		case 4:
		case 6:
		case 9:
		case 11:
			numDays = 30;
			break;
		default:
			break;
		}

		return numDays;
	}

	/**
	 * Returns null when no cell holds the touch; bounds are strict, so a touch exactly on a grid
	 * line matches nothing.
	 */
	public final Calendar getSelectedDate() {
		for (int i = 0; i < cellPoints.length; i++) {
			if (touchX > cellPoints[i].x && touchX < cellPoints[i].x + cellWidth
					&& touchY > cellPoints[i].y
					&& touchY < cellPoints[i].y + cellHeight) {
				Calendar selectedDate = Calendar.getInstance();
				// Leading asterisk cells lie at indices 0 to 5 and trailing ones start at 28 or
				// later, so 8 separates them; a month of -1 or 12 rolls into the neighbouring
				// year.
				if (dayTexts[i].startsWith("*")) {
					int day = Integer.valueOf(dayTexts[i].substring(1));
					if (i < 8) {
						// Get the prev month calendar.
						selectedDate.set(calendar.get(Calendar.YEAR),
								calendar.get(Calendar.MONTH) - 1, day);
					} else {
						// Get the next month calendar.
						selectedDate.set(calendar.get(Calendar.YEAR),
								calendar.get(Calendar.MONTH) + 1, day);
					}

				} else {
					int day = Integer.valueOf(dayTexts[i]);
					selectedDate.set(calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH), day);
				}
				return selectedDate;
			}
		}

		return null;
	}

	public final void setTouchX(float x) {
		touchX = x;
	}

	@Override
	public final void draw(Canvas canvas) {
		// E.g. title bottom 60, week-name height 30 and grid margin 10 give a top of 100; a
		// 400-high view with margin 10 leaves 290 for six rows, about 48.3 each.
		gridLeft = margin;
		gridTop = LayoutMetrics.titleBottom + LayoutMetrics.weekNameBottom
				+ gridMarginTop;
		float gridWidth = view.getMeasuredWidth() - gridLeft * 2.0F;
		float gridHeight = view.getMeasuredHeight() - gridTop - margin;
		cellWidth = gridWidth / 7F;
		cellHeight = gridHeight / 6F;
		paint.setColor(Color.WHITE);
		canvas.drawLine(gridLeft, gridTop, view.getMeasuredWidth() - margin,
				gridTop, paint);
		// Only the top edge is white; the five inner row lines and six inner column lines use this
		// colour, and the outer edges come from the border drawer.
		paint.setColor(-10066330);
		for (int i = 1; i < 6; i++) {
			canvas.drawLine(gridLeft, gridTop + cellHeight * i,
					view.getMeasuredWidth() - margin, gridTop + cellHeight * i,
					paint);
		}

		for (int i = 1; i < 7; i++) {
			canvas.drawLine(gridLeft + cellWidth * i, gridTop, gridLeft
					+ cellWidth * i, view.getMeasuredHeight() - margin, paint);
		}

		// DAY_OF_WEEK gives 1 for Sunday to 7 for Saturday, one more than that day's column.
		calendar.set(shownYear, shownMonth, 1);
		int firstDay = calendar.get(Calendar.DAY_OF_WEEK);
		int daysOfMonth = daysInMonth(shownYear, shownMonth);
		int daysOfPrevMonth = shownMonth == 0 ? daysInMonth(shownYear - 1, 11)
				: daysInMonth(shownYear, shownMonth - 1);
		// Counts back from the previous month's last day, e.g. firstDay 4 after a 31-day month
		// puts *29, *30, *31 in columns 0 to 2.
		for (int i = firstDay, num = daysOfPrevMonth; i > 1; i--, num--) {
			dayTexts[i - 2] = (new StringBuilder()).append("*")
					.append(String.valueOf(num)).toString();
		}

		int dayCount = 1;
		// Lunar text is written only for days of the shown month.
		for (int i = firstDay - 1; dayCount <= daysOfMonth; i++, dayCount++) {
			dayTexts[i] = String.valueOf(dayCount);
			if (dayCount == selectedDay) {
				selectedIndex = i;
			}
			Calendar lunarCalendar = Calendar.getInstance();
			lunarCalendar.set(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					Integer.valueOf(dayTexts[i]));
			lunarDate = new LunarDate(lunarCalendar);
			lunarTexts[i] = lunarDate.getText();
		}

		int num = 1;
		// E.g. 30 days from firstDay 4 fill indices 3 to 32, so *1 to *9 go into 33 to 41.
		for (int i = firstDay + daysOfMonth - 1; i < dayTexts.length; i++, num++) {
			dayTexts[i] = (new StringBuilder()).append("*")
					.append(String.valueOf(num)).toString();
		}

		for (int index = 0; index < dayTexts.length; index++) {
			int row = index / 7;
			int col = index % 7;
			String s = String.valueOf(dayTexts[index]);
			// Columns 0 and 6 are the weekend; across every branch asterisk cells get the muted
			// colour and the rest white.
			if (((index % 7 != 0) && ((index - 6) % 7 != 0)) || !s.startsWith("*")) {
				if ((index % 7 != 0) && ((index - 6) % 7 != 0)) {
					if (s.startsWith("*")) {
						paint.setColor(0xff999999);
					} else {
						paint.setColor(Color.WHITE);
					}
				} else {
					paint.setColor(Color.WHITE);
				}
			} else {
				// Days of other months in the weekend columns.
				paint.setColor(0xff999999);
			}
			if (s.startsWith("*")) {
				s = s.substring(1);
			}
			paint.setTextSize(resources.getDimension(R.dimen.day_of_month_size));
			float dayOfMonthTextWidth = paint.measureText(s);
			float dayW = (cellWidth - dayOfMonthTextWidth) / 2.0F;
			float dayH = (cellHeight - paint.getTextSize()) / 2.0F;
			float paddingTopAdd = resources.getDimension(R.dimen.cell_text_padding_top_add);
			float x = gridLeft + dayW + cellWidth * col;
			float y = gridTop + dayH + paddingTopAdd + row * cellHeight;
			canvas.drawText(s, x, y, paint);
			cellPoints[index] = new PointF(gridLeft + cellWidth * col,
					gridTop + row * cellHeight);
			// The lunar line goes below the number only when the Chinese calendar preference is on
			// and the cell has text.
			if (lunarTexts[index] != null && PreferenceUtil.isChineseCalendarEnabled(context)) {
				paint.setTextSize(resources.getDimension(R.dimen.lunnar_day_of_month_size));
				float lunarDayW = (cellWidth - paint.measureText(lunarTexts[index])) / 2.0F;
				x = gridLeft + lunarDayW + cellWidth * col;
				y = y + resources.getDimension(R.dimen.lunnar_day_top_add);
				canvas.drawText(lunarTexts[index], x, y, paint);
			}
			// Only today's cell in the current month gets highlighted.
			if (!isCurrentMonth || dayTexts[index].startsWith("*") || Integer.valueOf(s)
					.intValue() != today) {
				continue;
			}
			// Alpha 100 of 255 keeps the number readable; style and alpha are set back before the
			// next cell.
			paint.setColor(Color.RED);
			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(100);
			canvas.drawRect(gridLeft + cellWidth * col, gridTop + row
					* cellHeight, gridLeft + cellWidth * col + cellWidth,
					gridTop + row * cellHeight + cellHeight, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setAlpha(255);
		}
	}

	public final void setTouchY(float y) {
		touchY = y;
	}

	/**
	 * Inclusive test: within the side margins and between the grid top from the last draw and the
	 * bottom margin.
	 */
	public final boolean isTouchInside() {
		return touchX >= margin
				&& touchX <= view.getMeasuredWidth() - margin
				&& touchY >= gridTop
				&& touchY <= view.getMeasuredHeight() - margin;
	}
}
