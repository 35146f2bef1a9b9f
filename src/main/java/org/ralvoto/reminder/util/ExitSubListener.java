/*
 * Ends a sub view's exit: reads the dispatcher's lastState when the animation ends, clears and
 * hides its sub view, then calls onLeave on that page.
 */
package org.ralvoto.reminder.util;

import android.view.View;
import android.view.animation.Animation;

final class ExitSubListener implements Animation.AnimationListener {
	final EventDispatcher owner;
	ExitSubListener(EventDispatcher dispatcher) {
		this.owner = dispatcher;
	}

	public final void onAnimationEnd(Animation animation) {
		if (owner.lastState != null){
			View child = owner.lastState.getSubView();
			child.clearAnimation();
			child.setVisibility(View.GONE);
	        owner.lastState.onLeave();
		}
	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationStart(Animation animation) {

	}
}
