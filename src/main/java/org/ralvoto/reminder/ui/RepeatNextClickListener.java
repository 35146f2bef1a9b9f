/*
 * Handles the Next button on the full-screen alarm. It dismisses the current alarm and, if another
 * reminder follows, broadcasts "reminder.repeat" with the advanced position.
 */
package org.ralvoto.reminder.ui;

import android.content.Intent;
import android.view.View;

final class RepeatNextClickListener implements View.OnClickListener {

    /**
     * 绑定容器;
     */
    final TimerFullScreen screen;

    RepeatNextClickListener(TimerFullScreen timerFullScreen) {
        screen = timerFullScreen;
    }

    @Override
    public final void onClick(View v) {

        screen.dismissAlarm();

        if (screen.size != 1) {

            screen.position++;

            // Once position reaches size, nothing is sent, and unlike the Done handler
            // returnFromAlarm is never called.
            if (screen.size > screen.position){
                Intent intent = new Intent("reminder.repeat");
                intent.putExtra("postion", screen.position);
                intent.putExtra("repeat", screen.reminders);
                screen.sendBroadcast(intent);
            }
        }
    }

}
