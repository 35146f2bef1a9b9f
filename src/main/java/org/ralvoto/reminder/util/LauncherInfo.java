package org.ralvoto.reminder.util;

import android.app.Activity;

/**
 * Static fields shared across the process. Each keeps the default shown here until some code
 * assigns it.
 */
public final class LauncherInfo {
    
    //当前桌面的信息
    public static int launcherType = 0;
    public static String packageName = "mobi.ralvoto.launcher";
    public static boolean enabled = false;
    public static String appName = "ralvoto";

    public static int launcherVersion = 0;
    

    public static float density;

    // Completed items counted by DateListItem as they are checked and unchecked.
    public static int completedCount;

    // 当前桌面的Activity
    public static Activity activity;
}
