/*
 * Builds the screen for choosing how a reminder repeats. The sub view is a title bar with Cancel
 * and Finish buttons, and the main view is six rows, each with a check icon. Tapping a row calls
 * selectRepeat, which shows only that row's icon and stores the type in repeat. onEnter reads the
 * "repeat" int extra from the dispatcher's current intent to preselect a row, and the Finish
 * listener sends repeat's ordinal back to the detail state. Cancel and back both return to the
 * detail state with no intent.
 */
package org.ralvoto.reminder.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ralvoto.reminder.RepeatType;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminderpro.R;

/**
 * Page for choosing how a reminder repeats. The row check marks follow RepeatType ordinals, and
 * the choice is handed back to the detail page by RepeatFinishClickListener.
 */
public final class RepeatPage implements View.OnClickListener,
        org.ralvoto.reminder.util.Page {
    private final Context context;

    private final TitleBar titleBar;

    private final Button cancelButton;

    private final Button finishButton;

    private final TextView titleText;

    private final LayoutInflater inflater;

    private final RelativeLayout repeatView;

    private final TranslateAnimation slideInAnimation;

    private final TranslateAnimation slideOutAnimation;

    private final AlphaAnimation fadeInAnimation;

    private final AlphaAnimation fadeOutAnimation;

    private View noneRow;

    private View everydayRow;

    private View everyweekRow;

    private View everytwoweeksRow;

    private View everymonthRow;

    private View everyyearRow;

    /**
     * selectRepeat shows the icon at index type.ordinal(), so the fill order in the constructor
     * must match RepeatType's declaration order for the check to land on the tapped row.
     */
    private ImageView[] checkIcons;

    /**
     * Read by RepeatFinishClickListener, and reassigned by selectRepeat on every row tap.
     */
    RepeatType repeat;

    public RepeatPage(Context context) {
        // The fades apply only to the title bar when moving to or from the list or detail states,
        // while the slides apply to the main view on every transition.
        fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
        fadeOutAnimation.setDuration(400);
        fadeOutAnimation.setFillAfter(false);
        fadeOutAnimation.setInterpolator(new DecelerateInterpolator());

        fadeInAnimation = new AlphaAnimation(0f, 1.0f);
        fadeInAnimation.setDuration(200);
        fadeInAnimation.setFillAfter(false);
        fadeInAnimation.setInterpolator(new AccelerateInterpolator());

        // Starts offset by the full display width and ends at 0. On a 1080-pixel-wide display the
        // view moves from x 1080 to 0 over 500 ms.
        slideInAnimation = new TranslateAnimation(context.getResources()
                .getDisplayMetrics().widthPixels, 0f, 0f, 0f);
        slideInAnimation.setDuration(500);
        slideInAnimation.setFillAfter(false);
        slideInAnimation.setInterpolator(new DecelerateInterpolator());

        slideOutAnimation = new TranslateAnimation(0f, context.getResources()
                .getDisplayMetrics().widthPixels, 0f, 0f);
        slideOutAnimation.setDuration(500);
        slideOutAnimation.setFillAfter(false);
        slideOutAnimation.setInterpolator(new DecelerateInterpolator());

        // The Cancel button goes on the left, Finish on the right and the title in the center,
        // each inflated without a parent so TitleBar's containers can take them.
        titleBar = new TitleBar(context);
        cancelButton = (Button) LayoutInflater.from(context).inflate(
                R.layout.reminderdetail_state_titlebar_left, null);
        titleBar.addLeft(cancelButton);
        finishButton = (Button) LayoutInflater.from(context).inflate(
                R.layout.reminderdetail_state_titlebar_right, null);
        titleBar.addRight(finishButton);
        titleText = (TextView) LayoutInflater.from(context).inflate(
                R.layout.calenderstate_titlebar_center, null);
        titleBar.addCenter(titleText);
        cancelButton.setText(R.string.cancel);
        finishButton.setText(R.string.finish);
        titleText.setText(R.string.repeat);
        cancelButton.setTextColor(context.getResources().getColor(
                R.color.state_titlebar_text_white));
        finishButton.setTextColor(context.getResources().getColor(
                R.color.state_titlebar_text_black));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
                R.dimen.state_titlebar_center_text));
        titleText.setTextColor(context.getResources().getColor(
                R.color.state_titlebar_center_text));

        // Both buttons switch to REMINDER_DETAIL_STATUS, but only Finish attaches the chosen
        // repeat.
        cancelButton.setOnClickListener(new RepeatCancelClickListener(this));
        finishButton.setOnClickListener(new RepeatFinishClickListener(this));

        this.context = context;
        inflater = LayoutInflater.from(context);
        repeatView = (RelativeLayout) inflater.inflate(R.layout.reminder_repeat, null);

        noneRow = repeatView.findViewById(R.id.rl_repeat_none);
        everydayRow = repeatView.findViewById(R.id.rl_repeat_everyday);
        everyweekRow = repeatView.findViewById(R.id.rl_repeat_everyweek);
        everytwoweeksRow = repeatView.findViewById(R.id.rl_repeat_everytwoweeks);
        everymonthRow = repeatView.findViewById(R.id.rl_repeat_everymonth);
        everyyearRow = repeatView.findViewById(R.id.rl_repeat_everyyear);

        // Slot i holds the icon for the row whose RepeatType ordinal is i, from none at 0 to every
        // year at 5.
        checkIcons = new ImageView[6];
        checkIcons[0] = (ImageView) noneRow.findViewById(R.id.iv_repeat);
        checkIcons[1] = (ImageView) everydayRow.findViewById(R.id.iv_repeat);
        checkIcons[2] = (ImageView) everyweekRow.findViewById(R.id.iv_repeat);
        checkIcons[3] = (ImageView) everytwoweeksRow.findViewById(R.id.iv_repeat);
        checkIcons[4] = (ImageView) everymonthRow.findViewById(R.id.iv_repeat);
        checkIcons[5] = (ImageView) everyyearRow.findViewById(R.id.iv_repeat);

        // The page itself handles row taps, and onClick maps each row's id to a RepeatType.
        noneRow.setOnClickListener(this);
        everydayRow.setOnClickListener(this);
        everyweekRow.setOnClickListener(this);
        everytwoweeksRow.setOnClickListener(this);
        everymonthRow.setOnClickListener(this);
        everyyearRow.setOnClickListener(this);

    }

    /**
     * Walks all six icons, making the one at type.ordinal() visible and hiding the rest with GONE.
     * repeat is assigned only on a matching index, so an ordinal of 6 or more would hide every
     * icon and leave repeat unchanged.
     */
    private void selectRepeat(RepeatType type) {
        for (int i = 0; i < checkIcons.length; i++) {
            if (i == type.ordinal()) {
                checkIcons[i].setVisibility(View.VISIBLE);
                repeat = type;
            } else {
                checkIcons[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getSubView() {
        return titleBar.root;
    }

    @Override
    public Animation getExitSubAnimation(ViewStatus next) {
        Animation animation = null;
        if (next != null) {
            switch (next) {
                case LISTVIEW_STATUS:
                case REMINDER_DETAIL_STATUS:
                    animation = fadeOutAnimation;
            }
        }
        return animation;
    }

    @Override
    public Animation getEnterMainAnimation(ViewStatus pre) {
        return slideInAnimation;
    }

    @Override
    public Animation getExitMainAnimation(ViewStatus next) {
        return slideOutAnimation;
    }

    @Override
    public View getMainView() {
        return repeatView;
    }

    @Override
    public void onLeave() {

    }

    @Override
    public Animation getEnterSubAnimation(ViewStatus pre) {
        Animation animation = null;
        if (pre != null) {
            switch (pre) {
                case LISTVIEW_STATUS:
                case REMINDER_DETAIL_STATUS:
                    animation = fadeInAnimation;
            }
        }
        return animation;
    }

    @Override
    public void onEnter(ViewStatus pre) {
        // A missing extra gives 0, the first RepeatType. A value outside the enum's range would
        // throw ArrayIndexOutOfBoundsException from values().
        int repeat = EventDispatcher.instance.getCurrentIntent().getIntExtra("repeat", 0);
        // repeat is first set here, and RepeatFinishClickListener reads it. It stays null until the
        // page has been shown once.
        this.repeat = RepeatType.values()[repeat];
        selectRepeat(this.repeat);
    }

    @Override
    public void onEntered(ViewStatus newStatus) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean handlesBack() {
        EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, null);
        return true;
    }

    @Override
    public void onSubViewEntered() {

    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall to default and leave the selection unchanged.
        switch (v.getId()) {
            case R.id.rl_repeat_none:
                selectRepeat(RepeatType.NONE);
                break;
            case R.id.rl_repeat_everyday:
                selectRepeat(RepeatType.EVERY_DAY);
                break;
            case R.id.rl_repeat_everyweek:
                selectRepeat(RepeatType.EVERY_WEEK);
                break;
            case R.id.rl_repeat_everytwoweeks:
                selectRepeat(RepeatType.EVERY_TWO_WEEK);
                break;
            case R.id.rl_repeat_everymonth:
                selectRepeat(RepeatType.EVERY_MONTH);
                break;
            case R.id.rl_repeat_everyyear:
                selectRepeat(RepeatType.EVERY_YEAR);
                break;

            default:
                break;
        }
    }

}
