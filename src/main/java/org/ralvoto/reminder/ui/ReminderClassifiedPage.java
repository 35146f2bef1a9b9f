/*
 * Builds the classified-list page, which the event dispatcher shows as a main view plus a title
 * bar sub view, and supplies the animations for both. The constructor prepares the animations,
 * fills the title bar with cancel, finish and a centered list label, inflates the page layout,
 * then adds five selectable rows. Row clicks go through ClassifiedItemClickListener, which reads
 * the package-visible radioButtons array. Cancel, finish and back all return to the reminder
 * detail state.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.Page;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminderpro.R;

public final class ReminderClassifiedPage
  implements View.OnClickListener, Page
{
  private final RelativeLayout classifiedView;
  private final LinearLayout itemContainer;
  private final Context context;
  private final LayoutInflater inflater;
  private final Button leftButton;
  private final Button rightButton;
  private final TextView centerText;
  private final TitleBar titleBar;
  
  /**
   * Fades from fully opaque to transparent over 400 ms; getExitSubAnimation uses it for the title
   * bar.
   */
  private final AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
  private final AlphaAnimation fadeInAnimation;
  private final TranslateAnimation slideInAnimation;
  private final TranslateAnimation slideOutAnimation;
  private RelativeLayout[] listItems;
  /**
   * Package-visible so ClassifiedItemClickListener can check one button and uncheck the rest;
   * initItems fills it with one entry per row.
   */
  RadioButton[] radioButtons;

  public ReminderClassifiedPage(Context context)
  {
    this.fadeOutAnimation.setDuration(400L);
    this.fadeOutAnimation.setFillAfter(false);
    this.fadeOutAnimation.setInterpolator(new DecelerateInterpolator());
    this.fadeInAnimation = new AlphaAnimation(0.0F, 1);
    this.fadeInAnimation.setDuration(200L);
    this.fadeInAnimation.setFillAfter(false);
    this.fadeInAnimation.setInterpolator(new AccelerateInterpolator());
    // Starts one full screen width to the right and slides to x 0. For example, on a 1080 px wide
    // display it moves from 1080 to 0 over 500 ms.
    this.slideInAnimation = new TranslateAnimation(
    context.getResources().getDisplayMetrics().widthPixels, 0.0F, 0.0F, 0.0F);
    this.slideInAnimation.setDuration(500L);
    this.slideInAnimation.setFillAfter(false);
    this.slideInAnimation.setInterpolator(new DecelerateInterpolator());
    // Mirror of slideInAnimation: it moves from x 0 to one screen width right, pushing the page
    // off the right edge.
    this.slideOutAnimation = new TranslateAnimation(0.0F, 
      context.getResources().getDisplayMetrics().widthPixels, 0.0F, 0.0F);
    this.slideOutAnimation.setDuration(500L);
    this.slideOutAnimation.setFillAfter(false);
    this.slideOutAnimation.setInterpolator(new DecelerateInterpolator());
    this.titleBar = new TitleBar(context);
    this.leftButton = ((Button)LayoutInflater.from(context).inflate(R.layout.reminderdetail_state_titlebar_left, null));
    this.titleBar.addLeft(this.leftButton);
    this.rightButton = ((Button)LayoutInflater.from(context).inflate(R.layout.reminderdetail_state_titlebar_right, null));
    this.titleBar.addRight(this.rightButton);
    this.centerText = ((TextView)LayoutInflater.from(context).inflate(R.layout.calenderstate_titlebar_center, null));
    this.titleBar.addCenter(this.centerText);
    this.leftButton.setText(R.string.cancel);
    this.rightButton.setText(R.string.finish);
    this.centerText.setText(R.string.list);
    this.leftButton.setTextColor(context.getResources().getColor(R.color.state_titlebar_text_white));
    this.rightButton.setTextColor(context.getResources().getColor(R.color.state_titlebar_text_black));
    // The dimension is already resolved to pixels, so the size unit must be COMPLEX_UNIT_PX to
    // avoid scaling it a second time.
    this.centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
      R.dimen.state_titlebar_center_text));
    this.centerText.setTextColor(context.getResources().getColor(
      R.color.state_titlebar_center_text));
    this.leftButton.setOnClickListener(new ClassifiedCancelClickListener(this));
    this.rightButton.setOnClickListener(new ClassifiedFinishClickListener(this));
    this.context=context;
    this.inflater=LayoutInflater.from(context);
    this.classifiedView = 
      ((RelativeLayout)this.inflater.inflate(R.layout.reminder_classified_to_list, null));
    this.itemContainer = 
      ((LinearLayout)this.classifiedView.findViewById(R.id.ll_rminder_classified));
    // Must run after itemContainer is assigned, because initItems adds each row into it.
    initItems();
  }
  @Override
  public final Animation getEnterMainAnimation(ViewStatus previous)
  {
    return this.slideInAnimation;
  }

  @Override
  public final View getMainView()
  {
	return this.classifiedView;
  }

  @Override
  public final View getSubView()
  {
	return this.titleBar.root;
  }

  /**
   * Fades the title bar in only when arriving from the list view or reminder detail state; for a
   * null or any other previous state it returns null.
   */
  @Override
  public final Animation getEnterSubAnimation(ViewStatus previous)
  {
    AlphaAnimation animation = null;
    if (previous != null) {
    switch (previous) {
    case LISTVIEW_STATUS:
    	animation = this.fadeInAnimation;
    	break;
    case REMINDER_DETAIL_STATUS:
    	animation = this.fadeInAnimation;
    	break;
    default:
    	break;
    }
    }
    return animation;

  }

  @Override
  public final void onLeave()
  {
  }

  @Override
  public final void onSubViewEntered()
  {
  }

  @Override
  public final void onPause()
  {
  }

  @Override
  public final void onEnter(ViewStatus previous)
  {
  }

  @Override
  public final Animation getExitMainAnimation(ViewStatus next)
  {
    return this.slideOutAnimation;
  }

  /**
   * Picks the 400 ms fade-out only when leaving for the list view or reminder detail state; any
   * other or null next state yields null.
   */
  @Override
  public final Animation getExitSubAnimation(ViewStatus next)
  {
    AlphaAnimation animation = null;
    if (next != null) {
    switch (next) {
    case LISTVIEW_STATUS:
    	animation = this.fadeOutAnimation;
    	break;
    case REMINDER_DETAIL_STATUS:
    	animation = this.fadeOutAnimation;
    	break;
    default:
    	break;
    }
    }
    return animation;
  }

  @Override
  public final void onEntered(ViewStatus next)
  {
  }

  /**
   * Always consumes back by switching to the reminder detail state, so back behaves like the
   * cancel button.
   */
  @Override
  public final boolean handlesBack()
  {
    EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, null);
    return true;
  }
  /**
   * Inflates five identical rows and stores each row and its radio button at the same index. Each
   * row is added to the container at that position, so screen order matches array order. Each row
   * gets its own listener bound to its index; for example, tapping the third row checks only
   * radioButtons[2].
   */
  public final void initItems()
  {
  	this.listItems = new RelativeLayout[5];
    this.radioButtons = new RadioButton[5];
    for (int i = 0; i < 5; i++)
		{
		  RelativeLayout itemView = (RelativeLayout)this.inflater.inflate(R.layout.reminder_classified_to_list_item, null);
		  // The radio button is looked up inside this row, not the whole page, so each array slot
		  // holds that row's own button.
		  RadioButton rb = (RadioButton)itemView.findViewById(R.id.rb_check_on_off);
		  this.radioButtons[i] = rb;
		  this.itemContainer.addView(itemView, i);
		  this.listItems[i] = itemView;
		  itemView.setOnClickListener(new ClassifiedItemClickListener(this,i));
		}
  }
  /**
   * Logs which priority row was clicked by its id name; any other id falls through the switch with
   * no effect.
   */
  @Override
  public final void onClick(View view)
  {
	    switch (view.getId())
	    {
	    case R.id.rl_priority_none:
	        System.out.println("rl_priority_none");
	        break;
	      case R.id.rl_priority_low:
	        System.out.println("rl_priority_low");
	        break;
	      case R.id.rl_priority_middle:
	        System.out.println("rl_priority_middle");
	        break;
	      case R.id.rl_priority_high:
	        System.out.println("rl_priority_high");
	          break;
	    }
  }

}
