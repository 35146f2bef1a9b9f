/*
 * Clears and hides the one view it was built with when an animation ends; the view is fixed at
 * creation, so a later switch cannot redirect it.
 */
package org.ralvoto.reminder.util;

import android.view.View;
import android.view.animation.Animation;

final class ViewHideListener implements Animation.AnimationListener {
	final EventDispatcher owner;
	private View view;
	public ViewHideListener(EventDispatcher dispatcher,View view) {
		this.owner = dispatcher;
		this.view = view;
	}

	public final void onAnimationEnd(Animation animation) {
		if (this.view != null){
			view.clearAnimation();
			view.setVisibility(View.GONE);
		}
	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationStart(Animation animation) {

	}
}
