/*
 * Stand-in for the outside library mobi.ralvoto.license.common (the maker's licence-server
 * client): LicenseUtils holds helpers for the licence dialogs.
 */
package mobi.ralvoto.license.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

public final class LicenseUtils {

	public static Resources getResources(Context context) {
		return context.getResources();
	}

	/** The label of the calling application. */
	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** Opens the URL in whatever app views it. */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
