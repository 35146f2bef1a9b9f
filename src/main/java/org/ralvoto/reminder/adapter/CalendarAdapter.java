/*
 * Adapter over 37 month pages, each a CalendarView built once in the constructor, covering a year
 * before the current month through two years after it. getView never builds pages: it moves the
 * prebuilt view for a position into a newly inflated or reused container.
 */
package org.ralvoto.reminder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ralvoto.reminder.widget.Calendar.CalendarView;
import org.ralvoto.reminderpro.R;

public final class CalendarAdapter extends BaseAdapter
{

  public CalendarAdapter(Context context)
  {
    this.context = context;
    currentCal = null;
    views = new ArrayList();
    if(null == currentCal)
        currentCal = Calendar.getInstance();
    // Starts one year back, then adds a month per page: 12 earlier months, this month, 24 later,
    // 37 in all.
    currentCal.add(Calendar.YEAR, -1);
    for(int i = 0; i < 37; i++)
    {
        Calendar calendar;
        calendar = Calendar.getInstance();
        // Copies the year, month and day into a fresh Calendar, so each view owns its own instance
        // while currentCal keeps advancing.
        calendar.set(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH), currentCal.get(Calendar.DAY_OF_MONTH));
        views.add(new CalendarView(context, calendar));
        currentCal.add(Calendar.MONTH, 1);
    }

  }

  @Override
  public final int getCount()
  {
    return views.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return views.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
      LinearLayout container;
      if(null == view)
      {
          view = View.inflate(context, R.layout.calenderstate_content_item, null);
          container = (LinearLayout)view.findViewById(R.id.ll_calendar);
      } else
      
      {
          // A reused view's first child is taken as the container, so the item layout's root must
          // be a LinearLayout whose child 0 is that container.
          container = (LinearLayout)((LinearLayout)view).getChildAt(0);
          container.removeAllViews();
          // A view can have only one parent, so the page is detached from whatever container held
          // it before it is added here.
          LinearLayout oldParent = (LinearLayout)((CalendarView)views.get(position)).getParent();
          if(null != oldParent)
              oldParent.removeAllViews();
      }
      container.addView((View)views.get(position));
      return view;
  }

  private final Context context;
  private Calendar currentCal;
  private final List views;
}
