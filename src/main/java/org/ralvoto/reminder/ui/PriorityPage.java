/*
 * Shows four rows, none, low, middle and high, and marks the selected priority by showing only
 * that row's icon. On entry the priority ordinal comes from the current intent. Row taps change
 * the selection through updatePriorityView, which also stores it in the priority field. The finish
 * listener reads that field and returns its ordinal, while cancel and back return to the detail
 * page without it.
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

import org.ralvoto.reminder.Priority;
import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.Page;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminderpro.R;

public final class PriorityPage implements View.OnClickListener, Page {
    private final TitleBar titleBar;
    private final RelativeLayout rootView;
    private final LayoutInflater inflater;

    /**
     * Icons indexed by priority ordinal: 0 none, 1 low, 2 middle, 3 high, matching the row order
     * set up in the constructor.
     */
    private ImageView[] priorityIcons;
    private View noneRow;
    private View lowRow;
    private View middleRow;
    private View highRow;
    /**
     * Current selection; package-visible so PriorityFinishListener can read it.
     */
    Priority priority;

    private final Button leftButton; // titlebar left button
    private final Button rightButton; // titlebar right button
    private final TextView centerTitle; // titlebar center title

    private final Context context;

    /** fade out animation */
    private final AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
    /** fade in animation */
    private final AlphaAnimation fadeInAnimation;
    /** sliding in animation */
    private final TranslateAnimation slideInAnimation;
    /** sliding out animation */
    private final TranslateAnimation slideOutAnimation;

    /**
     * Constructor
     * 
     * @param context
     */
    public PriorityPage(Context context) {
        fadeOutAnimation.setDuration(400);
        fadeOutAnimation.setFillAfter(false);
        fadeOutAnimation.setInterpolator(new DecelerateInterpolator());

        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(200);
        fadeInAnimation.setFillAfter(false);
        fadeInAnimation.setInterpolator(new AccelerateInterpolator());

        // Starts one screen width to the right and slides into place; slideOut does the reverse.
        slideInAnimation = new TranslateAnimation(context.getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
        slideInAnimation.setDuration(500);
        slideInAnimation.setFillAfter(false);
        slideInAnimation.setInterpolator(new DecelerateInterpolator());

        slideOutAnimation = new TranslateAnimation(0, context.getResources().getDisplayMetrics().widthPixels, 0, 0);
        slideOutAnimation.setDuration(500);
        slideOutAnimation.setFillAfter(false);
        slideOutAnimation.setInterpolator(new DecelerateInterpolator());

        // The title bar is built here and handed out through getSubView, while rootView is the
        // page body from getMainView.
        titleBar = new TitleBar(context);

        leftButton = (Button) LayoutInflater.from(context).inflate(R.layout.reminderdetail_state_titlebar_left, null);
        titleBar.addLeft(leftButton);

        rightButton = (Button) LayoutInflater.from(context).inflate(R.layout.reminderdetail_state_titlebar_right, null);
        titleBar.addRight(rightButton);

        centerTitle = (TextView) LayoutInflater.from(context).inflate(R.layout.calenderstate_titlebar_center, null);
        titleBar.addCenter(centerTitle);

        leftButton.setText(R.string.cancel);  // set left titlebar button cancel
        rightButton.setText(R.string.finish); // set right titlebar button (finish)
        centerTitle.setText(R.string.priority); // set center titlebar priority

        leftButton.setTextColor(context.getResources().getColor(R.color.state_titlebar_text_white));
        rightButton.setTextColor(context.getResources().getColor(R.color.state_titlebar_text_black));
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.state_titlebar_center_text));
        centerTitle.setTextColor(context.getResources().getColor(R.color.state_titlebar_center_text));

        // Cancel and finish both leave for the detail page; only finish carries the priority.
        leftButton.setOnClickListener(new PriorityCancelListener(this));
        rightButton.setOnClickListener(new PriorityFinishListener(this));

        this.context = context;
        inflater = LayoutInflater.from(context);
        rootView = (RelativeLayout) inflater.inflate(R.layout.reminder_priority, null);

        noneRow = rootView.findViewById(R.id.rl_priority_none);
        lowRow = rootView.findViewById(R.id.rl_priority_low);
        middleRow = rootView.findViewById(R.id.rl_priority_middle);
        highRow = rootView.findViewById(R.id.rl_priority_high);

        // The index order must match the Priority ordinals NONE, LOW, MEDIUM, HIGH used by
        // updatePriorityView and onClick.
        priorityIcons = new ImageView[4];
        priorityIcons[0] = (ImageView) noneRow.findViewById(R.id.iv_priority);
        priorityIcons[1] = (ImageView) lowRow.findViewById(R.id.iv_priority);
        priorityIcons[2] = (ImageView) middleRow.findViewById(R.id.iv_priority);
        priorityIcons[3] = (ImageView) highRow.findViewById(R.id.iv_priority);

        // All four rows report to this page's onClick, which tells them apart by view id.
        noneRow.setOnClickListener(this);
        lowRow.setOnClickListener(this);
        middleRow.setOnClickListener(this);
        highRow.setOnClickListener(this);
    }

    /**
     * Shows the icon whose index equals the ordinal of p and hides the rest. priority is set only
     * on a match, so an ordinal of 4 or more hides every icon and leaves priority as it was.
     */
    private void updatePriorityView(Priority p) {
        for (int i = 0; i < priorityIcons.length; i++) {
            if (i == p.ordinal()) {
                priorityIcons[i].setVisibility(View.VISIBLE);
                priority = p;
            } else {
                priorityIcons[i].setVisibility(View.GONE);
            }
        }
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
    public void onEntered(ViewStatus prevPage) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSubViewEntered() {
    }

    @Override
    public void onEnter(ViewStatus prevPage) {
        // Expects the current intent to carry priority as an int ordinal; a missing extra gives 0.
        int p = EventDispatcher.instance.getCurrentIntent().getIntExtra("priority", 0);
        // values()[p] turns the ordinal back into a constant, e.g. 2 gives the third; a value
        // outside the enum's range throws ArrayIndexOutOfBoundsException.
        priority = Priority.values()[p];
        updatePriorityView(priority);
    }

    @Override
    public Animation getEnterMainAnimation(ViewStatus pageStatus) {
        // Same slide for every status, unlike the title bar fades.
        return slideInAnimation;
    }

    @Override
    public void onLeave() {
    }

    @Override
    public Animation getExitMainAnimation(ViewStatus pageStatus) {
        return slideOutAnimation;
    }

    @Override
    public boolean handlesBack() {
        // Back always goes to the detail page without a result, like cancel, and returns true in
        // every case.
        EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, null);
        return true;
    }

    @Override
    public void onClick(View view) {
        // Each row sets only the selection; nothing is sent until finish is tapped.
        switch (view.getId()) {
            case R.id.rl_priority_none:
                updatePriorityView(Priority.NONE);
                break;
            case R.id.rl_priority_low:
                updatePriorityView(Priority.LOW);
                break;
            case R.id.rl_priority_middle:
                updatePriorityView(Priority.MEDIUM);
                break;
            case R.id.rl_priority_high:
                updatePriorityView(Priority.HIGH);
                break;
        }
    }
}
