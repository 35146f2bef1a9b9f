/*
 * Stand-in for the outside library mobi.ralvoto.tracker (the maker's usage tracker): EventTracker
 * records events as log lines and keeps the last one.
 */
package mobi.ralvoto.tracker;

import android.content.Context;
import android.util.Log;

public final class EventTracker {
	private static EventTracker instance;

	/** The last event recorded: its three numbers, or null before the first. */
	public int[] lastEvent;

	public static synchronized EventTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EventTracker();
		}
		return instance;
	}

	public void onEvent(int event, int arg1, int arg2) {
		lastEvent = new int[] { event, arg1, arg2 };
		Log.i("EventTracker", "event " + event + " " + arg1 + " " + arg2);
	}
}
