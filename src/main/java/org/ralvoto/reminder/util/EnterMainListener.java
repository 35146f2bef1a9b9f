/*
 * Calls onEntered on the dispatcher's current page, passing the status it came from, once the main
 * enter animation ends.
 */
package org.ralvoto.reminder.util;

import android.view.animation.Animation;

final class EnterMainListener implements Animation.AnimationListener {
	final EventDispatcher owner;
	EnterMainListener(EventDispatcher dispatcher) {
		this.owner = dispatcher;
	}

	public final void onAnimationEnd(Animation animation) {
		if (owner.currentState != null)
			owner.currentState.onEntered(owner.lastStatus);
	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationStart(Animation animation) {

	}
}
