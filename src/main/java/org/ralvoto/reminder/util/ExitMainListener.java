/*
 * Hides the main view of the dispatcher's lastState when an exit animation ends. lastState is read
 * at that moment, not at creation, so the listener follows the latest switch.
 */
package org.ralvoto.reminder.util;

import android.view.View;
import android.view.animation.Animation;

final class ExitMainListener implements Animation.AnimationListener {
	final EventDispatcher owner;
	ExitMainListener(EventDispatcher dispatcher) {
		this.owner = dispatcher;
	}

	public final void onAnimationEnd(Animation animation) {
		if (owner.lastState != null) {
			View child =  owner.lastState.getMainView();
			child.clearAnimation();
			child.setVisibility(View.GONE);
		}

	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationStart(Animation animation) {

	}
}
