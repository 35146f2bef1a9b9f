/*
 * Describes one screen as a main view and a sub view. EventDispatcher asks it for enter and exit
 * animations relative to a neighbouring status, and calls onPause before it leaves and onEnter
 * then onEntered as it arrives.
 */
package org.ralvoto.reminder.util;

import android.view.View;
import android.view.animation.Animation;

public interface Page {
	
	public View getMainView();
	
	public View getSubView();
	
	boolean handlesBack();

	public void onEnter(ViewStatus fromState);
	
	public void onEntered(ViewStatus fromState);
	
	// called when the enter animation of the sub view has finished
	public void onSubViewEntered();
	
	public void onPause();
	
	public void onLeave();
	
	/**
	 * Returning null skips the animation and fires its listener at once.
	 */
	public Animation getEnterMainAnimation(ViewStatus fromState);
	
	public Animation getEnterSubAnimation(ViewStatus fromState);
	
	public Animation getExitMainAnimation(ViewStatus toState);
	
	public Animation getExitSubAnimation(ViewStatus toState);

}
