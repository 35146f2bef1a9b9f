/*
 * Stand-in for the outside library org.ralvoto.apphelper.dialog (the maker's in-app helper):
 * HelperDialog is a plain dialog with a placeholder helper text and an OK button.
 */
package org.ralvoto.apphelper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class HelperDialog extends AlertDialog {

	public HelperDialog(Context context) {
		super(context);
		setTitle("Helper");
		setMessage("Tips for this app appear here.");
		setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok),
				(DialogInterface.OnClickListener) null);
	}
}
