/*
 * Owns every screen of the activity and switches between them by ViewStatus. The constructor
 * builds each Page once and parks its views, hidden, in two FrameLayouts. switchState pauses and
 * animates out the old page, then picks and animates in the new one. Listeners fire the new page's
 * entered callbacks. Switches can run at once or be queued with a delay through StateHandler.
 */
package org.ralvoto.reminder.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import org.ralvoto.reminder.ReminderActivity;
import org.ralvoto.reminder.ui.AddStatePage;
import org.ralvoto.reminder.ui.CalendarStatePage;
import org.ralvoto.reminder.ui.DateStatePage;
import org.ralvoto.reminder.ui.DateTimePage;
import org.ralvoto.reminder.ui.ListModeStatePage;
import org.ralvoto.reminder.ui.ListViewStatePage;
import org.ralvoto.reminder.ui.PriorityPage;
import org.ralvoto.reminder.ui.ReminderClassifiedPage;
import org.ralvoto.reminder.ui.ReminderDetailPage;
import org.ralvoto.reminder.ui.RepeatPage;
import org.ralvoto.reminder.ui.SearchPage;

public final class EventDispatcher {
	
	/**
	 * Hold every page's main and sub views respectively; addStateViews fills them once in the
	 * constructor.
	 */
	private FrameLayout mainContainer;
	private FrameLayout subContainer;
	private TranslateAnimation zeroAnimation;
	private ReminderActivity activity;
	private Intent currentIntent;
	private Intent lastIntent;
	/**
	 * State before and after the latest switch. lastStatus is handed to the new page's enter
	 * callbacks, and the listeners read these fields when animations end.
	 */
	public ViewStatus lastStatus;
	public ViewStatus currentStatus;
	Page currentState;
	Page lastState;
	/**
	 * Shared across switches, so they act on whatever currentState or lastState holds when an
	 * animation ends.
	 */
	private Animation.AnimationListener exitMainListener = new ExitMainListener(this);
	private Animation.AnimationListener exitSubListener = new ExitSubListener(this);
	private Animation.AnimationListener enterMainListener = new EnterMainListener(this);
	private Animation.AnimationListener enterSubListener = new EnterSubListener(this);

	/**
	 * Created during construction, so queued switches run on the thread that built the dispatcher.
	 */
	private final Handler handler = new StateHandler(this);
	
	/**
	 * Each constructor call overwrites it, so it refers to the most recent dispatcher.
	 */
	public static EventDispatcher instance;
	ListModeStatePage listScreen = null;
	DateStatePage dateScreen = null;
	ListViewStatePage listViewScreen = null;
	CalendarStatePage calendarScreen = null;
	ReminderDetailPage reminderDetailScreen = null;
	DateTimePage reminderMeScreen = null;
	RepeatPage repeatScreen = null;
	PriorityPage priorityScreen = null;
	ReminderClassifiedPage classifiedScreen = null;
	SearchPage searchScreen = null;
	AddStatePage addScreen = null;
	
	public EventDispatcher(Context context,FrameLayout mainContainer,FrameLayout subContainer){
		instance = this;
		activity = (ReminderActivity)context;
		this.mainContainer = mainContainer;
		this.subContainer = subContainer;
		
		zeroAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        zeroAnimation.setDuration(0);

		
		
		// Views are added in this order, so within each FrameLayout a later page's view draws
		// above an earlier one when both are visible.
		listViewScreen = new ListViewStatePage(activity);
		addStateViews(listViewScreen);
		
		listScreen = new ListModeStatePage(activity);
		addStateViews(listScreen);
		
		calendarScreen = new CalendarStatePage(activity);
		addStateViews(calendarScreen);
		
		dateScreen = new DateStatePage(activity);
		addStateViews(dateScreen);
		
		reminderDetailScreen = new ReminderDetailPage(activity);
		addStateViews(reminderDetailScreen);
		
		reminderMeScreen = new DateTimePage(activity);
		addStateViews(reminderMeScreen);
		
		repeatScreen = new RepeatPage(activity);
		addStateViews(repeatScreen);
		
		priorityScreen = new PriorityPage(activity);
		addStateViews(priorityScreen);
		
		classifiedScreen = new ReminderClassifiedPage(activity);
		addStateViews(classifiedScreen);
		
		searchScreen = new SearchPage(activity);
		addStateViews(searchScreen);
		
		addScreen = new AddStatePage(activity);
		addStateViews(addScreen);


	}
	/**
	 * With no animation the listener runs at once with a null Animation, so listeners must not
	 * rely on their argument. A null view does nothing, and the listener is not called.
	 */
	private static void animateOut(View page, Animation anim, Animation.AnimationListener listener) {
        if (page != null) {
            if (anim != null) {
                anim.setAnimationListener(listener);
                page.clearAnimation();
                page.startAnimation(anim);
            } else {
                listener.onAnimationEnd(null);
            }
        }
    }
	/**
	 * Views start GONE so that no page shows until switchState brings one in; a page may lack
	 * either view.
	 */
	private void addStateViews(Page page) {
        View view = page.getMainView();
        if (view != null) {
            view.setVisibility(View.GONE);
            mainContainer.addView(view);
        }
        view = page.getSubView();
        if (view != null) {
            view.setVisibility(View.GONE);
            subContainer.addView(view);
        }
    }
	/**
	 * Makes the view visible before animating so the animation is seen; it never hides anything.
	 */
	private static void animateIn(View page, Animation anim, Animation.AnimationListener listener) {
        if (page != null) {
            page.setVisibility(View.VISIBLE);
            if (anim != null) {
                anim.setAnimationListener(listener);
                page.clearAnimation();
                page.startAnimation(anim);
            } else {
                listener.onAnimationEnd(null);
            }
        }
    }

	public final Intent getCurrentIntent() {
		return currentIntent;
	}

	/**
	 * Queues a switch with no intent 200 ms later; message code 2 tells StateHandler that obj is
	 * the status.
	 */
	public final synchronized void postStatus(ViewStatus state) 
	{

			Message message = handler.obtainMessage();
			message.what = 2;
			message.obj = state;
			handler.sendMessageDelayed(message, 200);	
	}
	/**
	 * With currentState null, hideOtherViews hides every child of both containers, and the next
	 * switch starts from UNKNOWN.
	 */
	public final void reset(){
		lastIntent = null;
		lastState = null;
		lastStatus = ViewStatus.UNKNOWN;
		currentIntent = null;
		currentState = null;
		currentStatus = ViewStatus.UNKNOWN;
		hideOtherViews();
	}
	/**
	 * Hides every child except the current page's own views, whose visibility is left as it is.
	 */
	public final void hideOtherViews(){
		View mainView = null;
		View subView = null;
		if (currentState != null) {
			mainView = currentState.getMainView();
			subView = currentState.getSubView();
		}
		int n = mainContainer.getChildCount();
		View view = null;
		for(int i=0;i<n;i++){
			view = mainContainer.getChildAt(i);
			if(view != mainView)view.setVisibility(View.GONE);
		}
		n=subContainer.getChildCount();
		for(int i=0;i<n;i++){
			view = subContainer.getChildAt(i);
			if(view != subView) view.setVisibility(View.GONE);
		}
	}
	public final boolean canHandleBack() {
		return (currentState != null) ? currentState.handlesBack() : false;
	}

	/**
	 * Dismisses the keyboard even when the status is unchanged, then returns early so a repeat
	 * neither replays animations nor replaces the intent. Example: going from LIST_STATUS to
	 * DATE_STATUS pauses the list page and animates its views out, and ViewHideListener then hides
	 * them. The date page then gets onEnter(LIST_STATUS) and its views animate in. UNKNOWN leaves
	 * currentState null, so the old page leaves and nothing enters.
	 */
	public final synchronized void switchState(ViewStatus newState, Intent intent) {
		this.dismissKeyboard();
		if(currentStatus == newState)return;
		lastStatus = currentStatus;
		lastState = currentState;
		lastIntent = currentIntent;
		if (lastState != null) {
			System.out.println("mLastState :" + lastState);
			lastState.onPause();
			animateOut(lastState.getMainView(), lastState.getExitMainAnimation(newState),
					new ViewHideListener(this,lastState.getMainView()));
			animateOut(lastState.getSubView(), lastState.getExitSubAnimation(newState),
					new ViewHideListener(this,lastState.getSubView()));
		}
		currentStatus = newState;
		Page newScreen = null;
		switch (currentStatus) {
		case LIST_STATUS:newScreen = listScreen;
			break;
		case DATE_STATUS:newScreen = dateScreen;
			break;
		case LISTVIEW_STATUS:newScreen = listViewScreen;
			break;
		case CALENDER_STATUS:newScreen = calendarScreen;
			break;
		case REMINDER_DETAIL_STATUS:newScreen = reminderDetailScreen;
			break;
		case REMINDER_ME_STATUS:newScreen = reminderMeScreen;
			break;
		case REMINDER_REPEAT_STATUS:newScreen = repeatScreen;
			break;
		case REMINDER_PRIORITY_STATUS:newScreen = priorityScreen;
			break;
		case REMINDER_CLASSIFIED_STATUS:newScreen = classifiedScreen;
			break;
		case SEARCH_STATUS:newScreen = searchScreen;
			break;
		case ADD_STATUS:newScreen = addScreen;
			break;
		default:
			break;
		}
		currentState = newScreen;
		currentIntent = intent;

		if (currentState != null) {
			System.out.println("mCurrentState :" + currentState);
			currentState.onEnter(lastStatus);
			animateIn(currentState.getMainView(), currentState
					.getEnterMainAnimation(lastStatus), enterMainListener);
			animateIn(currentState.getSubView(), currentState
					.getEnterSubAnimation(lastStatus), enterSubListener);
		}

	}

	public final void postStatusWithIntent(ViewStatus state,Intent intent,long delayedMillis){
		// Code 10001 carries the status ordinal in arg1 and the intent in obj; StateHandler maps
		// the ordinal back through ViewStatus.values().
		Message message = handler.obtainMessage(10001, state.ordinal(), 0, intent);
	    handler.sendMessageDelayed(message, delayedMillis);
	}

	/**
	 * Hides the soft keyboard for the focused view when the input method is active, and always
	 * ends by calling the activity's showAd.
	 */
	public final void dismissKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = activity.getCurrentFocus();
		if(imm != null && imm.isActive() && v != null)imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		activity.showAd();
	}

}
