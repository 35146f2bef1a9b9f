/*
 * Handles the classified page's finish button: every click switches the shared dispatcher to the
 * reminder detail state with null data, the same as cancel.
 */
package org.ralvoto.reminder.ui;

import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;

final class ClassifiedFinishClickListener
  implements View.OnClickListener
{
  @Override
  public final void onClick(View view)
  {
    EventDispatcher.instance.switchState(ViewStatus.REMINDER_DETAIL_STATUS, null);
  }

  ReminderClassifiedPage owner=null;
  ClassifiedFinishClickListener(ReminderClassifiedPage owner) {
	  this.owner=owner;
  }

}
