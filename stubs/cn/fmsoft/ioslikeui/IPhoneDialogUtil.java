/*
 * Stand-in for the outside library cn.fmsoft.ioslikeui (the maker's iOS-like settings screens):
 * IPhoneDialogUtil shows simple dialogs.
 */
package cn.fmsoft.ioslikeui;

import android.app.AlertDialog;
import android.content.Context;

public final class IPhoneDialogUtil {

	/** A dialog with the given title and message and an OK button that closes it. */
	public static void showTipsDialog(Context context, int title, int message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
