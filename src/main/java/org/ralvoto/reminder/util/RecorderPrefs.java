/*
 * Static holder for a private preferences file. init must run before getString, which otherwise
 * dereferences a null field.
 */
package org.ralvoto.reminder.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class RecorderPrefs {
	private static SharedPreferences prefs;

	public static String getString(String key,String defVal){
		return prefs.getString(key, defVal);
	}
	
	public static void init(Context context){
		prefs = context.getSharedPreferences("ralvoto_reminder_recoder", Context.MODE_PRIVATE);
	
	}
}
