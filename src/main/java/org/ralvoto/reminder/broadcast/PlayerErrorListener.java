/*
 * On a MediaPlayer error, stops and releases the player, tells the owning service, and returns
 * true to mark the error handled.
 */
package org.ralvoto.reminder.broadcast;

import android.media.MediaPlayer;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    PlayerErrorListener(TimerAlarmService service) {
        this.service = service;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        mp.stop();
        mp.release();
        service.playerReleased();
        return true;
    }

    final TimerAlarmService service;
}
