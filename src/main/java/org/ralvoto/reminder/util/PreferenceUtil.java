/*
 * Thin static wrappers over the context's default SharedPreferences. The licence code keeps
 * REMOVE_APPHUB_FLAG there, and isChineseCalendarEnabled reads its key through getBoolean2.
 */
package org.ralvoto.reminder.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.ralvoto.reminderpro.R;

public final class PreferenceUtil {
    // 启用农历显示判断设置
    public static boolean isChineseCalendarEnabled(Context context) {
        // Defaults to true, so the setting counts as on until it is stored as false.
        return getBoolean2(context, context.getString(R.string.chinese_calendar_open_key), true);
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        // commit() writes synchronously, unlike apply(), so the value is stored by the time this
        // returns.
        editor.commit();
    }
}
