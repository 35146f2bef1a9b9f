/*
 * Stand-in for the outside library cn.fmsoft.common.util (the maker's common helpers): AppInfo
 * reads facts about the running package. Written from its callers in the app.
 */
package cn.fmsoft.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfo {

	/**
	 * The versionName of the calling package, as its manifest declares it; null when the package
	 * cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
