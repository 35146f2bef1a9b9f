/*
 * Handles the classified page's cancel button: every click asks the shared dispatcher to switch to
 * the reminder detail state, passing null as extra data.
 */
package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;

final class ClassifiedCancelClickListener
  implements View.OnClickListener
{
  @Override
  public final void onClick(View view)
  {
    EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, null);
  }
  ReminderClassifiedPage owner=null;
  ClassifiedCancelClickListener(ReminderClassifiedPage owner) {
	this.owner=owner;
  }
  
}
