/*
 * Plays the default alarm sound, looping, while an alert shows. It stops itself when a call rings
 * or goes off-hook (CallStateListener) and releases the player when it is destroyed.
 */
package org.ralvoto.reminder.broadcast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;

public class TimerAlarmService extends Service {

	private MediaPlayer player;
	private TelephonyManager telephonyManager;
	private CallStateListener callStateListener;
	/** Call state when the alarm started; CallStateListener ignores it. */
	int initialCallState;

	@Override
	public void onCreate() {
		super.onCreate();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		initialCallState = telephonyManager.getCallState();
		callStateListener = new CallStateListener(this);
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnErrorListener(new PlayerErrorListener(this));
			try {
				player.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
				player.setAudioStreamType(AudioManager.STREAM_ALARM);
				player.setLooping(true);
				player.prepare();
				player.start();
			} catch (IOException e) {
				Log.e("TimerAlarmService", "cannot play the alarm sound", e);
			}
		}
		return START_STICKY;
	}

	/** The player failed and was released by PlayerErrorListener: forget it. */
	void playerReleased() {
		player = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			player.release();
			player = null;
		}
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
}
