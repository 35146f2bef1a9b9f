/*
 * Shows a horizontal strip of 13 day cells over a list of dates, tracks the selected cell and
 * reports selections to listeners. init builds dateList once: a -1 marker at index 0, then the
 * remaining day numbers of the current month, then whatever MonthDays returns for the next 24
 * months. pageOffset is the dateList index shown in the first cell, and pagePosition is the slot
 * of the selected cell. add, setPage and setLastPage refill the same 13 TextViews for a new
 * offset, while nextView and previousView move the selection one slot and scroll by one date at
 * the edges. A click pops up the full date and passes its dateList position to OnShowPageListener.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import org.ralvoto.reminder.util.MonthDays;
import org.ralvoto.reminder.util.LauncherInfo;
import org.ralvoto.reminderpro.R;

public class DateListBottomContentViewPage extends RelativeLayout {
    private LinearLayout pageContainer;
    private TextView currentTextView;
    /**
     * Created once in init with ids 0 to 12, each equal to its slot, and reused by every refill;
     * only their text and backgrounds change.
     */
    private final View[] dayViews = new View[13];//横排的每个选项item的 日期
    private int firstDate;
    private Context context;
    private TextView headerText;//存放 header view
    public OnShowNextListener mOnShowNextListener;
    public OnShowPreviousListener mOnShowPreviousListener;
    public OnShowPageListener mOnShowPageListener;
    /**
     * dateList index shown in slot 0; a window covers pageOffset to pageOffset + 12, so it must
     * stay at most dateList.size() - 13.
     */
    int pageOffset = 0;
    /**
     * Slot (0 to 12) of the selected cell within the strip, not a dateList index.
     */
    private int pagePosition = 1;
    private int defaultDate;
    /**
     * Holds Integer values. Index 0 is the -1 marker, so dateList position 1 is the current day.
     */
    ArrayList dateList; //存放 显示的 日期
    private Calendar calendar;
    /**
     * Day of month read once in init; cells whose text equals it get the today backgrounds.
     */
    private int today;
    private ImageView leftButton;
    private ImageView rightButton;
    /**
     * Each reselection restores this cell's old background before it is replaced.
     */
    private View selectedView;//设置 选中的view 的背景
    private ImageView pageIndicator;
    /**
     * Last page given to setCurPage, used only to choose the direction of the next step.
     */
    private int defaultPage = 1;
    /**
     * Passed as the animated flag of showPage; a click sets it to false before the call.
     */
    boolean pageShowPending = true;
    private RelativeLayout rootLayout;
    private TextView popupDateText;
    private View popupView;
    /**
     * Created on the first popup and then reused; the handler closes it 800 ms after each show.
     */
    PopupWindow datePopup;

    /** Called when the next day should be shown. */
    public interface OnShowNextListener {
        void showNext(boolean animated);
    }

    /** Called when the previous day should be shown. */
    public interface OnShowPreviousListener {
        void showPrevious(boolean animated);
    }

    /** Called when the page at the given position should be shown. */
    public interface OnShowPageListener {
        void showPage(boolean animated, int page);
    }

    public DateListBottomContentViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateListBottomContentViewPage(Context context) {
        super(context);
        init(context);
    }

    View.OnClickListener dayClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            clickMethod(v);
        }
    };

    /**
     * Pops up the full date of a strip cell for 800 ms. position is a list position where
     * position 1 is today, so the date shown is today plus (position - 1) days, e.g. position 5
     * gives four days from now.
     */
    final void showPopup(View v, int position) {
        int x, y;
        // Inflated once and kept, so later popups only change the text and the background.
        if (popupView == null) {
            popupView = LayoutInflater.from(context).inflate(R.layout.showdate_popupwindow, null);
            popupDateText = (TextView) popupView.findViewById(R.id.popup_date);
        }
        if (datePopup == null) {
            datePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            datePopup.setBackgroundDrawable(new BitmapDrawable());
            datePopup.setAnimationStyle(R.style.showDatePopupAnimation);
        }

        //根据不同的位置换不同的背景
        int currentId = v.getId();
        // Cell ids equal their slots, so 12 is the rightmost cell and 0 the leftmost. Each of
        // these gets its own edge box, and the middle cells share one.
        if (currentId == 12) {
            popupView.setBackgroundResource(R.drawable.footer_popbox_right);
        } else if (currentId == 0) {
            popupView.setBackgroundResource(R.drawable.footer_popbox_left);
        } else {
            popupView.setBackgroundResource(R.drawable.footer_popbox);
        }
        // 第 position 个位置对应的日期（以今天为 1）
        StringBuilder dateText = new StringBuilder();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Calendar.add carries over into later months and years, so position 10 on 28 December
        // gives 6 January of the next year.
        cal.add(Calendar.DAY_OF_YEAR, position - 1);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        System.out.println(" year " + year + " month " + month + " date " + day);
        // Chinese locales get year, month and day suffixes from resources. Every other country
        // gets year-month-day with no leading zeros on month or day.
        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            dateText.append(year).append(context.getString(R.string.year));
            dateText.append(month).append(context.getString(R.string.month));
            dateText.append(day).append(context.getString(R.string.day_of_month));
        } else {
            dateText.append(year).append("-");
            dateText.append(month).append("-");
            dateText.append(day);
        }
        popupDateText.setText(dateText.toString());
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.showdate_popup_enter);
        popupView.startAnimation(anim);
        // Measuring with UNSPECIFIED specs gives the popup's natural size before it is shown,
        // which the placement below needs.
        popupView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int location[] = new int[2];
        v.getLocationInWindow(location);
        int extraWidth = popupView.getMeasuredWidth() - v.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        // Centres the popup over the cell and puts its bottom at the cell's top. For example, a 20
        // px cell at x=100 and a 60 px popup give extraWidth 40, so x = 80.
        x = location[0] - (extraWidth / 2);
        y = location[1] - popupHeight;
        datePopup.showAtLocation(pageContainer, Gravity.TOP | Gravity.LEFT, x, y); //设置layout在PopupWindow中显示的位置
        // Handled by the handler below, which closes the popup 800 ms after it appears; messages
        // already pending are not removed.
        Message message = handler.obtainMessage();
        message.what = 10003;
        handler.sendMessageDelayed(message, 800);
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this view.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10003) {
                dismissDatePopup();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Does nothing before the first popup or when the popup is already closed.
     */
    void dismissDatePopup() {
        if (datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
        }
    }

    /**
     * 设置下面horizontal bar 的位置
     * @param dayView 新选中的日期 view
     */
    private void updateSelectedDay(TextView dayView) {
        // selectedView must already hold a TextView; init sets it to the current-day cell.
        TextView selectTv = (TextView) selectedView;
        String text = dayView.getText().toString().trim();
        // Empty text marks the marker cell and is skipped before Integer.valueOf, which would
        // throw on it.
        if (!"".equals(text) && today == Integer.valueOf(dayView.getText().toString())) {
            dayView.setBackgroundResource(R.drawable.footer_today_slider);
        } else {
            dayView.setBackgroundResource(R.drawable.footer_slider);
        }

        // The old selection falls back to the plain today background if it shows today's number,
        // and to no background otherwise.
        String selectedText = selectTv.getText().toString().trim();
        if (!"".equals(selectedText) && today == Integer.valueOf(selectedText)) {
            selectedView.setBackgroundResource(R.drawable.footer_today);
        } else {
            selectedView.setBackgroundDrawable(null);
        }
        selectedView = dayView;
    }

    /**
     * 从 pageOffset 开始显示一屏的 数据
     */
    public void add() {
        pageContainer.removeAllViews();
        // Requires pageOffset + 13 <= dateList.size(). The reused cells are detached and re-added
        // in slot order as their text is reset.
        for (int i = pageOffset, j = 0; i < pageOffset + 13; i++, j++) {
            currentTextView = (TextView) dayViews[j];
            // The -1 marker sits only at index 0, so this branch runs only when pageOffset is 0,
            // and it shows the page_open indicator.
            if ((Integer) dateList.get(i) == -1) {
                currentTextView.setText("");
                pageIndicator.setVisibility(VISIBLE);
                pageIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.page_open));
            } else {
                // Hides the indicator once the window starts one step past the marker.
                if (this.pageOffset == 1) {
                    pageIndicator.setImageDrawable(null);
                    pageIndicator.setVisibility(GONE);
                }
                currentTextView.setText(String.valueOf(dateList.get(i)));
            }
            pageContainer.addView(currentTextView);
        }
    }

    public void clickMethod(View v) {
        int id = v.getId();
        // position is the dateList index of the clicked cell. Index 0 is the marker, so it gets
        // no popup.
        int position = pageOffset + id;
        // Position 0 is reachable only through the marker cell at pageOffset 0.
        if (position != 0) {
            showPopup(v, position);
        }
        // Clicking the slot that is already selected only shows the popup.
        if (v.getId() != selectedView.getId()) {
            TextView selectedTv = (TextView) v;
            pagePosition = v.getId();
            updateSelectedDay(selectedTv);
            pageShowPending = false;
            // mOnShowPageListener must be set before any cell is clicked. position is a dateList
            // index: pageOffset 4 and cell 3 give 7.
            mOnShowPageListener.showPage(pageShowPending, position);
            LauncherInfo.launcherType = position;
        }
    }

    public boolean getMaxPostion(int postion) {
        // True when postion is below the list size, i.e. it is a usable index when it is
        // non-negative.
        if (postion < dateList.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 对 布局进行 初始化。
     * @param context 所在的 Context
     */
    public void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this view, so the returned rootLayout is this RelativeLayout itself.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.date_page_bottom_view, this);
        pageIndicator = (ImageView) rootLayout.findViewById(R.id.v1);
        pageContainer = (LinearLayout) rootLayout.findViewById(R.id.layout);
        rightButton = (ImageView) rootLayout.findViewById(R.id.rightBtn);
        leftButton = (ImageView) rootLayout.findViewById(R.id.leftBtn);
        Calendar cal = Calendar.getInstance();
        ArrayList list = new ArrayList();
        int date = cal.get(Calendar.DAY_OF_MONTH);//当前日期
        Calendar monthEnd = Calendar.getInstance();
        monthEnd.set(Calendar.DAY_OF_MONTH, 1);
        // roll wraps within the same month, so rolling day 1 back by one gives that month's last
        // day and therefore its length.
        monthEnd.roll(Calendar.DAY_OF_MONTH, -1);
        int numDays = monthEnd.get(Calendar.DAY_OF_MONTH); //这个月的 天数
        // Example for the 28th of a 30-day month: numDays is 30 and daysLeft is 3, so the loop
        // below adds -1, 28, 29 and 30.
        int daysLeft = numDays - date + 1;//本月还有多少天
        // The loop is inclusive, so it adds daysLeft + 1 entries: the marker plus the remaining
        // days.
        for (int i = 0; i <= daysLeft; i++) {
            if (i == 0) {
                list.add(-1);  //在第一行的第一列 添加一个标识符 -1
            } else {
                list.add(date + i - 1);//存放本月  剩余 日期
            }
        }
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1);// 当前月份的 下一个月
        // Appends what MonthDays.getMonthDays returns for each of the 24 months after this one.
        // Calendar.MONTH is passed zero-based.
        for (int j = 0; j < 24; j++) {//存放 下月 后的两年的 所有日期
            Calendar monthCalendar = Calendar.getInstance();
            // A fresh Calendar set to nextMonth's year, month and day is passed on, and nextMonth
            // advances afterwards, so each following month is handled in turn.
            monthCalendar.set(nextMonth.get(Calendar.YEAR), nextMonth.get(Calendar.MONTH), nextMonth.get(Calendar.DAY_OF_MONTH));
            list.addAll(MonthDays.getMonthDays(monthCalendar.get(Calendar.YEAR), monthCalendar.get(Calendar.MONTH)));//存放 下月 后的两年的 所有日期
            nextMonth.add(Calendar.MONTH, 1);
        }
        dateList = list;
        selectedView = dayViews[0];
        calendar = Calendar.getInstance();
        today = calendar.get(Calendar.DAY_OF_MONTH);
        // Each cell is 20 density-scaled pixels high with weight 1, so the 13 cells split the
        // width equally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (20 * LauncherInfo.density));
        lp.weight = 1;
        for (int i = 0; i < 13; i++) {  //初始化时  有13个item
            currentTextView = new TextView(context);
            currentTextView.setTextColor(Color.WHITE);
            currentTextView.setOnClickListener(dayClickListener);
            currentTextView.setLayoutParams(lp);
            // The id doubles as the slot number, which clickMethod, showPopup and the popup
            // background choice rely on.
            currentTextView.setId(i);
            currentTextView.setTextSize(10);
            currentTextView.setGravity(Gravity.CENTER);
            // Slot 0 maps to the -1 marker and stays blank.
            if (i != 0) {
                currentTextView.setText(String.valueOf(dateList.get(i)));
            }
            if (defaultDate == (Integer) dateList.get(i)) {
                currentTextView.setBackgroundColor(R.drawable.footer_today);
            }
            dayViews[i] = currentTextView;
            pageContainer.addView(currentTextView);
        }
        // Child 1 shows dateList[1], the current day, and becomes the first selection.
        TextView currentToDay = (TextView) pageContainer.getChildAt(1);
        if (today == Integer.valueOf(currentToDay.getText().toString())) {
            currentToDay.setBackgroundResource(R.drawable.footer_today_slider);
        } else {
            currentToDay.setBackgroundResource(R.drawable.footer_slider);
        }
        selectedView = currentToDay;
        // headerText is the same TextView as dayViews[0], the marker slot.
        headerText = (TextView) pageContainer.getChildAt(0);
        // Always -1; previousView uses it to detect the start of the list.
        firstDate = (Integer) dateList.get(0);
        // Both arrows notify their listener, which must be set, with animated = true; the page
        // change that follows moves the selection.
        leftButton.setOnClickListener(new DateListPreviousClickListener(this));
        rightButton.setOnClickListener(new DateListNextClickListener(this));
    }

    public void initCompletedDate(int currentDate) {
        // Selects slot 0, then setPage moves the window so that currentDate sits in slot 0 and
        // stays selected. currentDate + 13 must not exceed the list size.
        pagePosition = 0;
        pageOffset = 0;
        TextView currentTextView = (TextView) pageContainer.getChildAt(0);
        currentTextView.setBackgroundResource(R.drawable.footer_today_slider);
        // The old selection's background is cleared only if it is another cell.
        if (!currentTextView.equals(selectedView)) {
            selectedView.setBackgroundDrawable(null);
        }
        selectedView = currentTextView;
        setPage(currentDate);
    }

    public void initDate() {
        // Returns to the first window, with the marker in slot 0 and today selected in slot 1.
        // defaultPage is reset so that setCurPage steps from page 1.
        pagePosition = 1;
        pageOffset = 0;
        defaultPage = 1;
        TextView currentTextView = (TextView) pageContainer.getChildAt(1);
        currentTextView.setBackgroundResource(R.drawable.footer_today_slider);
        if (!currentTextView.equals(selectedView)) {
            selectedView.setBackgroundDrawable(null);
        }
        selectedView = currentTextView;
        headerText = (TextView) pageContainer.getChildAt(0);
        headerText.setBackgroundDrawable(null);
        add();
    }

    public void nextView() {
        if (pageOffset < dateList.size()) {
            // At slot 12 the strip scrolls one date and the selection keeps slot 12, so it lands
            // on the next date. For example, pageOffset 5 becomes 6 and slot 12 then shows
            // dateList[18].
            if (pagePosition == 12) {
                pageIndicator.setBackgroundDrawable(null);
                // Scrolls only while the next window still fits; at the list end the method
                // returns with only the indicator background cleared.
                if (pageOffset + 13 < dateList.size()) {
                    pageOffset++;
                    add();
                } else {
                    return;
                }
            }
            // pagePosition is still 12 after a scroll, so this second check adds no extra step.
            if (pagePosition != 12) {
                pagePosition++;
                TextView dayView = (TextView) dayViews[pagePosition];
                updateSelectedDay(dayView);
            }
        }
    }

    public void setOnShowNextListener(OnShowNextListener onShowNextListener) {
        mOnShowNextListener = onShowNextListener;
    }

    public void setOnShowPageListener(OnShowPageListener onShowPageListener) {
        mOnShowPageListener = onShowPageListener;
    }

    public void setOnShowPreviousListener(OnShowPreviousListener onShowPreviousListener) {
        mOnShowPreviousListener = onShowPreviousListener;
    }

    /**
     * 调到任意一页
     * @param postion 新一页的起始位置
     */
    public void setPage(int postion) {
        pageContainer.removeAllViews();
        this.pageOffset = postion;
        // dateList.get throws here for a postion past the end.
        System.out.println("arrayList :" + dateList.get(pageOffset) + "position :" + postion);
        // i == postion only at j = 0, so the requested date lands in slot 0 and is selected.
        // Requires postion + 13 <= dateList.size().
        for (int i = pageOffset, j = 0; i < pageOffset + 13; i++, j++) {
            currentTextView = (TextView) dayViews[j];
            if (i == postion) {
                // Slot 0 is headerText itself, so this clears its text before the loop refills it
                // for non-marker dates.
                headerText.setText("");
                headerText.setBackgroundResource(R.drawable.footer_slider);
                currentTextView.setBackgroundResource(R.drawable.footer_slider);
                // The old selection gets the plain today background or none, as in
                // updateSelectedDay.
                if (!currentTextView.equals(selectedView)) {
                    TextView selectedTv = (TextView) selectedView;
                    String text = selectedTv.getText().toString().trim();
                    if (!"".equals(text) && today == Integer.valueOf(text)) {
                        selectedView.setBackgroundResource(R.drawable.footer_today);
                    } else {
                        selectedView.setBackgroundDrawable(null);
                    }
                }
                // The page_open indicator is shown only when the window starts at the marker.
                if (i == 0) {
                    pageIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.page_open));
                    pageIndicator.setVisibility(VISIBLE);
                } else {
                    pageIndicator.setBackgroundDrawable(null);
                    pageIndicator.setVisibility(GONE);
                }
                selectedView = currentTextView;
            }
            // Index 0 is the marker and keeps its blank text.
            if (i != 0) {
                currentTextView.setText(String.valueOf(dateList.get(i)));
            }
            pageContainer.addView(currentTextView);
        }
    }

    public void previousView() {
        // Nothing happens at the very first cell, where pageOffset is 0 and the selected slot
        // holds the -1 marker, i.e. slot 0.
        if (pageOffset == 0 && firstDate == (Integer) dateList.get(pagePosition)) {
        } else {
            // The window scrolls back one date and the selection stays in slot 0. pageOffset is at
            // least 1 here, because slot 0 at offset 0 was caught above.
            if (pagePosition == 0) {
                pageOffset--;
                add();
            }
            if (pagePosition != 0) {
                pagePosition--;
                TextView dayView = (TextView) dayViews[pagePosition];
                updateSelectedDay(dayView);
            }
        }
    }

    /**
     * 更新下面带有滑块的 选中项背景色
     */
    public void setAllTextViewBackground() {
        System.out.println("setAllTextViewBackground  view length " + dayViews.length + " increment " + pageOffset);
        // Restyles every cell from its text and from selectedView: the selected cell gets a slider
        // and the others get a plain or empty background.
        for (int i = 0; i < dayViews.length; i++) {
            if (dayViews[i] instanceof TextView) {
                String dayStr = ((TextView) dayViews[i]).getText().toString().trim();
                System.out.println(" dayStr " + dayStr + " today " + today + " increment " + pageOffset);
                // A cell shows the today styling only while pageOffset is below 10; beyond that, a
                // matching number is styled as an ordinary day.
                if (!"".equals(dayStr) && today == Integer.valueOf(dayStr) && pageOffset < 10) {
                    System.out.println(" if  .......... ");
                    if (selectedView == dayViews[i]) {
                        System.out.println(" footer today slider");
                        ((TextView) dayViews[i]).setBackgroundResource(R.drawable.footer_today_slider);
                    } else {
                        System.out.println(" footer today slider   else   .......... ");
                        ((TextView) dayViews[i]).setBackgroundResource(R.drawable.footer_today);
                    }
                } else {
                    System.out.println(" else  .......... ");
                    if (selectedView == dayViews[i]) {
                        System.out.println(" else   ======if========.......... ");
                        ((TextView) dayViews[i]).setBackgroundResource(R.drawable.footer_slider);
                    } else {
                        System.out.println(" else   =====else=========.......... ");
                        ((TextView) dayViews[i]).setBackgroundDrawable(null);
                    }
                }
            }
        }
    }

    public void setDefaultPage(int page) {
        this.defaultPage = page;
    }

    /**
     * 最后一页 时调用
     * @param currentDate 要选中的位置
     * @param position 最后一页的起始位置
     */
    public void setLastPage(int currentDate, int position) {
        pageContainer.removeAllViews();
        this.pageOffset = position;
        // The old selection is cleared first, so no today background is restored here.
        selectedView.setBackgroundDrawable(null);
        // Unlike setPage, the selected date can sit anywhere in the window, and pagePosition is
        // set to its slot. For example, position 747 with currentDate 750 selects slot 3.
        for (int i = pageOffset, j = 0; i < pageOffset + 13; i++, j++) {
            currentTextView = (TextView) dayViews[j];
            if (i == currentDate) {
                currentTextView.setBackgroundResource(R.drawable.footer_slider);
                pageIndicator.setBackgroundDrawable(null);
                pageIndicator.setVisibility(GONE);
                pagePosition = j;
                selectedView = currentTextView;
            }
            // The window covers position to position + 12, so position must be at most
            // dateList.size() - 13.
            currentTextView.setText(String.valueOf(dateList.get(i)));
            pageContainer.addView(currentTextView);
        }
    }

    /**
     * 跳到给定位置；靠近末尾时显示最后一页
     * @param position 要显示的位置
     */
    public void onPrepareIn(int position) {
        // Position 1, the current day, leaves the strip as it is. A position inside the last 13
        // entries uses setLastPage so the window never runs past the end. For example, size 100
        // gives lastPageStart 87: position 90 calls setLastPage(90, 87) and selects slot 3, while
        // position 50 calls setPage(50).
        if (position != 1) {
            int lastPageStart = dateList.size() - 13;
            pagePosition = 0;
            // Positions at or beyond the list size change nothing but the pagePosition reset
            // above.
            if (position < dateList.size()) {
                System.out.println("postion  " + position + " lastSize " + lastPageStart);
                if (position > lastPageStart) {
                    setLastPage(position, lastPageStart);
                } else {
                    setPage(position);
                }
            }
        }
    }

    public void setCurPage(int curPage) {
        System.out.println("defaultPage " + defaultPage);
        // Equal pages do nothing. Otherwise the selection moves exactly one step toward curPage,
        // whatever the distance, and curPage is recorded: defaultPage 3 and curPage 5 call
        // nextView once.
        if (curPage == defaultPage) {
        } else {
            if (curPage > defaultPage) {
                nextView();
            } else {
                previousView();
            }
            defaultPage = curPage;
        }
    }

}
