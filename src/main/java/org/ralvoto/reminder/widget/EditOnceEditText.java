/*
 * An EditText with no background whose editing can be switched off and on. lockEdit disables it
 * and drops its focusability, onTouchEvent then passes on touches without handling them, and
 * unLockEdit restores enabled, focusable and touch-mode focus.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class EditOnceEditText extends EditText {
	private Context context;

	public EditOnceEditText(Context context) {
		super(context);
		initialize(context);
	}

	public EditOnceEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public EditOnceEditText(Context context, AttributeSet attrs,
            int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		this.context = context;
		setBackgroundDrawable(null);
	}

	public void lockEdit() {
		setEnabled(false);
		setFocusable(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled field returns false, so the touch is not consumed here.
		if (isEnabled())
			return super.onTouchEvent(event);
		return false;
	}

	public void unLockEdit() {
		setEnabled(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

}
