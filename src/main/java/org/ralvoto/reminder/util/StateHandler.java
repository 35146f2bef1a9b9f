/*
 * Turns queued messages into switchState calls: code 2 takes the status from obj, and code 10001
 * rebuilds it from arg1 with obj as the intent.
 */
package org.ralvoto.reminder.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class StateHandler extends Handler {
	final EventDispatcher owner;
	StateHandler(EventDispatcher dispatcher) {
		this.owner = dispatcher;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			owner.switchState((ViewStatus) msg.obj,null);
			break;
		case 10001:
			owner.switchState(ViewStatus.values()[msg.arg1],(Intent)msg.obj);
			break;
		}
		super.handleMessage(msg);
	}
}
