/*
 * onEnter reads the incoming millis and the reminder and lunar flags from the current intent, and
 * refreshData derives date text, weekday, hour and minute from them. The three wheel listeners
 * write their values into this page's package-visible fields and call the refresh methods, which
 * keep the labels and displayCalendar in step. The popup holding the wheels is built lazily by
 * showDatePicker and dropped by dismissDatePicker. onPause, cancel and finish all close it first.
 */
package org.ralvoto.reminder.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.ralvoto.reminder.util.DateFormatUtil;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.Page;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.wheel.WheelView;
import org.ralvoto.reminder.wheel.adapters.DateWheelAdapter;
import org.ralvoto.reminder.wheel.adapters.NumericWheelAdapter;
import org.ralvoto.reminder.widget.Calendar.LunarDate;
import org.ralvoto.reminderpro.R;

/**
 * Page for turning a reminder on or off, choosing solar or lunar repetition and picking a date,
 * hour and minute on wheels in a bottom popup. The chosen values go back to the reminder detail
 * page through DateTimeFinishClickListener.
 */
public final class DateTimePage implements View.OnClickListener, Page {
    /**
     * 1 when a reminder is set and 0 when not; onEnter reads it from the intent and the check icon
     * toggles it.
     */
    long isReminder = 0;
    /**
     * 1 for lunar repetition; onEnter shows any other value as solar.
     */
    long isByLunar = 0;

    private TitleBar titleBar;
    private RelativeLayout rootView;
    private LayoutInflater inflater;
    /**
     * baseCalendar is the date the date wheel counts days from; displayCalendar is the full chosen
     * date and time that the finish listener sends.
     */
    Calendar baseCalendar;
    Calendar displayCalendar;

    /**
     * hour, dateText, weekText, timeMillis and minute are the working values written by
     * refreshData and the wheel listeners; a timeMillis of 0 means no time was given.
     */
    int hour;
    String dateText;
    String weekText;
    long timeMillis;
    int minute;

    /**
     * After onEnter this is true exactly while isReminder is 0, so a tap on the check icon turns
     * the reminder on.
     */
    private boolean reminderOn;

    private View dateWindowLayout;

    private TextView dateView, weekView, hourView, minuteView, lunarDateView;
    private ImageView checkIcon;
    private RadioButton solarRadio, lunarRadio;

    private Button leftButton; // titlebar left button
    private Button rightButton; // titlebar right button
    private TextView centerTitle; // titlebar center title

    private View solarWindowLayout;
    private View lunarWindowLayout;

    Context context;

    private LinearLayout popupView;
    /**
     * Non-null while the popup exists; the click listeners, onClick and handlesBack check
     * isShowing before acting on it.
     */
    PopupWindow datePopup;
    private WheelView dateWheel;
    private WheelView hourWheel;
    private WheelView minutesWheel;

    private DateWheelAdapter dateWheelAdapter;

    /** fade out animation */
    private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
    /** fade in animation */
    private AlphaAnimation fadeInAnimation;
    /** sliding in animation */
    private TranslateAnimation slideInAnimation;
    /** sliding out animation */
    private TranslateAnimation slideOutAnimation;

    /**
     * Constructor
     * 
     * @param context
     */
    public DateTimePage(Context context) {
        fadeOutAnimation.setDuration(400);
        fadeOutAnimation.setFillAfter(false);
        fadeOutAnimation.setInterpolator(new DecelerateInterpolator());

        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(200);
        fadeInAnimation.setFillAfter(false);
        fadeInAnimation.setInterpolator(new AccelerateInterpolator());

        // Slides in from one screen width to the right; slideOut moves the other way over the same
        // 500 ms.
        slideInAnimation = new TranslateAnimation(context.getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
        slideInAnimation.setDuration(500);
        slideInAnimation.setFillAfter(false);
        slideInAnimation.setInterpolator(new DecelerateInterpolator());

        slideOutAnimation = new TranslateAnimation(0, context.getResources().getDisplayMetrics().widthPixels, 0, 0);
        slideOutAnimation.setDuration(500);
        slideOutAnimation.setFillAfter(false);
        slideOutAnimation.setInterpolator(new DecelerateInterpolator());

        titleBar = new TitleBar(context);

        leftButton = (Button) LayoutInflater.from(context).inflate(R.layout.reminderdetail_state_titlebar_left, null);
        titleBar.addLeft(leftButton);

        rightButton = (Button) LayoutInflater.from(context).inflate(R.layout.reminderdetail_state_titlebar_right, null);
        titleBar.addRight(rightButton);

        centerTitle = (TextView) LayoutInflater.from(context).inflate(R.layout.calenderstate_titlebar_center, null);
        titleBar.addCenter(centerTitle);

        leftButton.setText(R.string.cancel);  // set left titlebar button cancel
        rightButton.setText(R.string.finish); // set right titlebar button finish
        centerTitle.setText(R.string.reminder_me); // set center titlebar title

        leftButton.setTextColor(context.getResources().getColor(R.color.state_titlebar_text_white));
        rightButton.setTextColor(context.getResources().getColor(R.color.state_titlebar_text_black));
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.state_titlebar_center_text));
        centerTitle.setTextColor(context.getResources().getColor(R.color.state_titlebar_center_text));

        // The cancel and finish listeners hold this page and read its fields when tapped.
        leftButton.setOnClickListener(new DateTimeCancelClickListener(this));
        rightButton.setOnClickListener(new DateTimeFinishClickListener(this));

        this.context = context;
        inflater = LayoutInflater.from(context);
        // The page body; the title bar built above is returned separately by getSubView.
        rootView = (RelativeLayout) inflater.inflate(R.layout.reminder_me, null);
        checkIcon = (ImageView) rootView.findViewById(R.id.iv_check);

        dateWindowLayout = rootView.findViewById(R.id.ll_show_date_window);
        dateView = (TextView) rootView.findViewById(R.id.tv_date);
        weekView = (TextView) rootView.findViewById(R.id.tv_week);
        hourView = (TextView) rootView.findViewById(R.id.tv_hour);
        minuteView = (TextView) rootView.findViewById(R.id.tv_minutes);

        lunarWindowLayout = rootView.findViewById(R.id.rl_lunar_date_window);
        solarWindowLayout = rootView.findViewById(R.id.rl_solar_date_window);
        lunarDateView = (TextView) rootView.findViewById(R.id.tv_date_lunar);

        solarRadio = (RadioButton) rootView.findViewById(R.id.rb_solar);
        lunarRadio = (RadioButton) rootView.findViewById(R.id.rb_lunar);

       
        // if the country is not China then the lunar date is not shown
        if (!this.context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.rl_lunar_date_window);
            rl.setVisibility(View.GONE);
        }

        // The icon, both date rows and both radios all go through this page's onClick.
        checkIcon.setOnClickListener(this);
        solarWindowLayout.setOnClickListener(this);
        lunarWindowLayout.setOnClickListener(this);
        solarRadio.setOnClickListener(this);
        lunarRadio.setOnClickListener(this);
        // Kept as one instance for the page's life; the refresh methods only change its fields.
        displayCalendar = Calendar.getInstance();
    }

    /**
     * Derives the working values from timeMillis and baseCalendar, which onEnter must have
     * created. With no time given it takes the next hour on the hour from now, e.g. 14:37 becomes
     * 15:00 and 23:37 becomes 00:00 the next day, with seconds kept from now. It writes the millis
     * back to timeMillis, so later calls start from that instant. It reads hour and minute from
     * it, replacing earlier wheel values.
     */
    private void refreshData() {
        if (timeMillis == 0) {
            baseCalendar = Calendar.getInstance();
            baseCalendar.add(Calendar.HOUR_OF_DAY, 1);
            baseCalendar.set(Calendar.MINUTE, 0);
        } else {
            baseCalendar.setTimeInMillis(timeMillis);
        }
        // Chinese-region devices get DateFormatUtil.formatDate; all others get a year-month-day
        // pattern with a trailing space.
        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            dateText = DateFormatUtil.formatDate(baseCalendar);
        } else {
            dateText = DateFormatUtil.formatCalendarWithPattern(baseCalendar, "yyyy-MM-dd ");
        }
        weekText = DateFormatUtil.getLongDayOfWeek(baseCalendar);

        timeMillis = baseCalendar.getTimeInMillis();

        hour = baseCalendar.get(Calendar.HOUR_OF_DAY);
        minute = baseCalendar.get(Calendar.MINUTE);

        // The three refreshes also copy the date, hour and minute into displayCalendar.
        refreshDateViews();
        refreshHourView();
        refreshMinuteView();
    }

    /**
     * The layout is inflated once and reused. The PopupWindow with its wheels is made only while
     * datePopup is null; otherwise the existing popup is shown again with its wheels where they
     * were left.
     */
    private void showDatePicker() { // show the date popupwindow
        if (popupView == null) {
            popupView = (LinearLayout) inflater.inflate(R.layout.select_date_popupwindow, null);
        }
        if (datePopup == null && popupView != null) {
            datePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            datePopup.setBackgroundDrawable(new BitmapDrawable());
            datePopup.setAnimationStyle(R.style.DeletePopupAnimation);
            dateWheel = (WheelView) popupView.findViewById(R.id.wv_date);
            hourWheel = (WheelView) popupView.findViewById(R.id.wv_hour);
            minutesWheel = (WheelView) popupView.findViewById(R.id.wv_minutes);

            // The adapter is given baseCalendar, the same date DateWheelListener offsets from.
            dateWheelAdapter = new DateWheelAdapter(context, baseCalendar);
            dateWheel.setViewAdapter(dateWheelAdapter);
            dateWheel.setVisibleItems(5);
            // start in the middle of the date wheel so it can scroll both ways
            dateWheel.setCurrentItem(1073741823);
            dateWheel.addChangingListener(new DateWheelListener(this));

            hourWheel.setViewAdapter(new NumericWheelAdapter(context, 23, "%02d"));
            // Item index equals the hour, as setCurrentItem(hour) shows and HourWheelListener
            // relies on.
            hourWheel.setCurrentItem(hour);
            hourWheel.setVisibleItems(5);
            hourWheel.setCyclic(true);
            hourWheel.addChangingListener(new HourWheelListener(this));

            minutesWheel.setViewAdapter(new NumericWheelAdapter(context, 59, "%02d"));
            minutesWheel.setVisibleItems(5);
            minutesWheel.setCurrentItem(minute);
            minutesWheel.setCyclic(true);
            minutesWheel.addChangingListener(new MinuteWheelListener(this));
        }
        // The content view runs its own enter animation on top of the window's animation style.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.delete_popup_enter);
        popupView.startAnimation(anim);
        datePopup.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Closes the popup if it is visible. Clearing the reference, also for a popup that back has
     * hidden, makes the next showDatePicker rebuild the popup and its wheels from the current
     * date, hour and minute.
     */
    final void dismissDatePicker() {
        if (datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
            dateWindowLayout.setEnabled(true);
        }
        datePopup = null;
    }

    /**
     * Shows dateText and weekText, then rebuilds displayCalendar from timeMillis plus the current
     * hour and minute, so it is complete even before the hour or minute wheel moves.
     */
    final void refreshDateViews() {
        dateView.setText(dateText);
        weekView.setText(weekText);
        String weekString = "星期" + weekText.substring(1);

        displayCalendar.setTimeInMillis(timeMillis);
        displayCalendar.set(Calendar.HOUR_OF_DAY, hour);
        displayCalendar.set(Calendar.MINUTE, minute);
        String lunarString;
        // LunarDate is only asked for years 1970 to 2049; outside that range a fixed text is shown
        // instead.
        if (displayCalendar.get(Calendar.YEAR) <= 2049 && displayCalendar.get(Calendar.YEAR) >= 1970) {
            lunarString = new LunarDate(displayCalendar).getLunarDateString();
        } else {
            lunarString = "Unknow Date";
        }
        lunarDateView.setText(lunarString); // set lunar date
    }

    /**
     * Pads to two digits, e.g. 7 shows 07, and keeps displayCalendar's hour in step for the finish
     * listener.
     */
    final void refreshHourView() {
        if (hour < 10) {
            hourView.setText("0" + String.valueOf(hour));
        } else {
            hourView.setText(String.valueOf(hour));
        }
        displayCalendar.set(Calendar.HOUR_OF_DAY, hour);
    }

    /**
     * Same as refreshHourView for the minute: 5 shows 05.
     */
    final void refreshMinuteView() {
        if (minute < 10) {
            minuteView.setText("0" + String.valueOf(minute));
        } else {
            minuteView.setText(String.valueOf(minute));
        }
        displayCalendar.set(Calendar.MINUTE, minute);
    }

    @Override
    public View getSubView() {
        return titleBar.root;
    }

    @Override
    public Animation getEnterSubAnimation(ViewStatus pageStatus) {
        if (pageStatus != null) {
            switch (pageStatus) {
                case LISTVIEW_STATUS:
                case REMINDER_DETAIL_STATUS:
                    return fadeInAnimation;
            }
        }
        return null;
    }

    @Override
    public View getMainView() {
        return rootView;
    }

    @Override
    public Animation getExitSubAnimation(ViewStatus pageStatus) {
        if (pageStatus != null) {
            switch (pageStatus) {
                case LISTVIEW_STATUS:
                case REMINDER_DETAIL_STATUS:
                    return fadeOutAnimation;
            }
        }
        return null;
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onEntered(ViewStatus nextPage) {
    }

    @Override
    public void onSubViewEntered() {
    }

    @Override
    public void onEnter(ViewStatus prevPage) {
        // refreshData needs a non-null baseCalendar when timeMillis is set, so one is made before
        // reading the intent.
        baseCalendar = Calendar.getInstance();
        Intent intent = EventDispatcher.instance.getCurrentIntent();
        // With no intent, the values from the last visit are kept, including timeMillis, so
        // refreshData reuses that instant.
        if (intent != null) {
            // A missing timeInMillis gives 0, which refreshData turns into the next full hour.
            timeMillis = intent.getLongExtra("timeInMillis", 0);
            isReminder = intent.getLongExtra("is_reminder", 0);
            isByLunar = intent.getLongExtra("is_by_lunar", 0);
        }

        refreshData();

        // Reminder off hides the date rows and arms the check icon to turn it on; reminder on
        // shows them.
        if (isReminder == 0) {
            dateWindowLayout.setVisibility(View.GONE);
            checkIcon.setImageResource(R.drawable.ic_checkoff);
            reminderOn = true;
        } else {
            dateWindowLayout.setVisibility(View.VISIBLE);
            checkIcon.setImageResource(R.drawable.ic_checkon);
            reminderOn = false;
        }
        // update solar or lunar radio state
        if (isByLunar == 1) {
            lunarRadio.setChecked(true);
            solarRadio.setChecked(false);
        } else {
            lunarRadio.setChecked(false);
            solarRadio.setChecked(true);

        }
    }

    @Override
    public Animation getEnterMainAnimation(ViewStatus pageStatus) {
        // Same slide for every status, unlike the title bar fades.
        return slideInAnimation;
    }

    @Override
    public void onPause() {
        dismissDatePicker();
    }

    @Override
    public Animation getExitMainAnimation(ViewStatus pageStatus) {
        return slideOutAnimation;
    }

    @Override
    public boolean handlesBack() {
        // Back first closes an open popup and keeps datePopup, so the next open shows the same
        // popup with its wheels as left. With no popup showing it returns to the detail page
        // without a result. It returns true in every case.
        if (datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
            dateWindowLayout.setEnabled(true);
        } else {
            EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, null);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_check:
                // Turning on shows the date rows with a short 20 px drop from above and recomputes
                // the working values from timeMillis.
                if (reminderOn && (isReminder == 0)) {
                    reminderOn = false;
                    isReminder = 1;
                    checkIcon.setImageResource(R.drawable.ic_checkon);
                    dateWindowLayout.setVisibility(View.VISIBLE);
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -20, 0);
                    translateAnimation.setDuration(100);
                    dateWindowLayout.startAnimation(translateAnimation);
                    refreshData();
                } else {
                    // Turning off hides the rows, sets isReminder to 0 and closes the popup, which
                    // also drops it.
                    reminderOn = true;
                    isReminder = 0;
                    checkIcon.setImageResource(R.drawable.ic_checkoff);
                    dateWindowLayout.setVisibility(View.GONE);
                    AlphaAnimation alphaAnimationOut = new AlphaAnimation(1, 0);
                    alphaAnimationOut.setDuration(500);
                    dateWindowLayout.startAnimation(alphaAnimationOut);
                    dismissDatePicker();
                }
                break;

            case R.id.ll_show_date_window:
                // All three rows only open the picker when it is not already showing, so repeat
                // taps do nothing.
                if (datePopup == null || !datePopup.isShowing()) {
                    showDatePicker();
                }

                break;
            case R.id.rl_lunar_date_window:
                if (datePopup == null || !datePopup.isShowing()) {
                    showDatePicker();
                }
                break;
            case R.id.rl_solar_date_window:
                if (datePopup == null || !datePopup.isShowing()) {
                    showDatePicker();
                }
                break;
            case R.id.rb_solar:
                // The radios are unchecked by hand so only one shows checked; isByLunar follows
                // the tapped one.
                lunarRadio.setChecked(false);
                isByLunar = 0;
                break;
            case R.id.rb_lunar:
                solarRadio.setChecked(false);
                isByLunar = 1;
                break;
        }
    }
}
