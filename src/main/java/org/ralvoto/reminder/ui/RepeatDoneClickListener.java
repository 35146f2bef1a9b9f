/*
 * Handles the Done button on the full-screen alarm. It dismisses the current alarm, then
 * broadcasts "reminder.repeat" with the next position and the reminders if more remain, or returns
 * from the alarm otherwise.
 */
package org.ralvoto.reminder.ui;

import android.content.Intent;
import android.view.View;

final class RepeatDoneClickListener implements View.OnClickListener {

    final TimerFullScreen screen;

    RepeatDoneClickListener(TimerFullScreen timerFullScreen) {
        screen = timerFullScreen;
    }

    @Override
    public final void onClick(View v) {

        screen.dismissAlarm();

        // With size 3 and position 0, position becomes 1 and a broadcast follows; from position 2
        // it becomes 3, so returnFromAlarm runs instead.
        if (screen.size != 1) {

            screen.position++;

            if (screen.size > screen.position){
                Intent intent = new Intent("reminder.repeat");
                intent.putExtra("postion", screen.position);
                intent.putExtra("repeat", screen.reminders);
                screen.sendBroadcast(intent);
            }else{
                screen.returnFromAlarm();
            }
        }else{
            screen.returnFromAlarm();
        }
    }

}
