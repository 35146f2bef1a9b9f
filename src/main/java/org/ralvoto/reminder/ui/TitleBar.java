/*
 * Inflates the shared title bar layout and exposes its left, center and right containers. Pages
 * fill them with addLeft, addCenter and addRight, then return root as their sub view.
 */
package org.ralvoto.reminder.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.ralvoto.reminderpro.R;

public final class TitleBar {

	RelativeLayout root;
	LinearLayout leftBar;
	LinearLayout centerBar;
	LinearLayout rightBar;
	
	public TitleBar(Context context) {
		root =  (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.titlebar, null);
		leftBar = (LinearLayout)root.findViewById(R.id.titlebar_left);
		centerBar = (LinearLayout)root.findViewById(R.id.titlebar_center);
		rightBar = (LinearLayout)root.findViewById(R.id.titlebar_right);
	}
	
	/**
	 * Each add call appends, so repeated calls stack views in the same slot.
	 */
	public final void addLeft(View view){
		leftBar.addView(view);
	}
	
	public final void addCenter(View view){
		centerBar.addView(view);
	}
	
	public final void addRight(View view){
		rightBar.addView(view);
	}

}
