/*
 * Stand-in for the outside library mobi.ralvoto.license (the maker's licence-server client):
 * LicenseDialog shows the licence dialogs. Any button closes its dialog, then runs the listener
 * given for it (if any) with the button as the clicked view.
 */
package mobi.ralvoto.license;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class LicenseDialog {

	/** The licence could not be verified: offers a retry. message may be null. */
	public static void showFailureDialog(Context context, String message, View.OnClickListener retry) {
		show(context, "License verification failed",
				message != null ? message : "The license could not be verified.",
				context.getText(android.R.string.cancel), null, "Retry", retry);
	}

	/** The licence service answered with an error: offers a retry. message may be null. */
	public static void showErrorDialog(Context context, String message, View.OnClickListener retry) {
		show(context, "License service error",
				message != null ? message : "The license service could not be reached.",
				context.getText(android.R.string.cancel), null, "Retry", retry);
	}

	public static void showDialog(Context context, String title, String message, int negText,
			View.OnClickListener negative, int posText, View.OnClickListener positive) {
		show(context, title, message, context.getText(negText), negative,
				context.getText(posText), positive);
	}

	private static void show(Context context, CharSequence title, CharSequence message,
			CharSequence negText, View.OnClickListener negative, CharSequence posText,
			View.OnClickListener positive) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(negText, new ButtonListener(negative))
				.setPositiveButton(posText, new ButtonListener(positive)).show();
	}

	private static final class ButtonListener implements DialogInterface.OnClickListener {
		private final View.OnClickListener listener;

		ButtonListener(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (listener != null) {
				listener.onClick(((AlertDialog) dialog).getButton(which));
			}
		}
	}
}
