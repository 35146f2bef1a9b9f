/*
 * Calls onSubViewEntered on the dispatcher's current page once the sub view's enter animation
 * ends; it skips the call when there is no current page.
 */
package org.ralvoto.reminder.util;

import android.view.animation.Animation;

final class EnterSubListener implements Animation.AnimationListener {
	final EventDispatcher owner;
	EnterSubListener(EventDispatcher dispatcher) {
		this.owner = dispatcher;
	}

	public final void onAnimationEnd(Animation animation) {
		if (owner.currentState != null){
			owner.currentState.onSubViewEntered();
		}
	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationStart(Animation animation) {

	}
}
