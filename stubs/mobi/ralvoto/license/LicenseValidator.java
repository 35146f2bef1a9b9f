/*
 * Stand-in for the outside library mobi.ralvoto.license (the maker's licence-server client):
 * LicenseValidator checks that this copy is genuine. There is no licence server here, so it always
 * refuses and says so in a dialog (a toast where the context cannot hold a dialog window).
 */
package mobi.ralvoto.license;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

public final class LicenseValidator {
	private static final String REFUSED = "This copy could not be validated as genuine.";

	private final Context context;

	private LicenseValidator(Context context) {
		this.context = context;
	}

	public static LicenseValidator getInstance(Context context) {
		return new LicenseValidator(context);
	}

	public void validate() {
		try {
			new AlertDialog.Builder(context).setTitle("Validation").setMessage(REFUSED)
					.setPositiveButton(android.R.string.ok, null).show();
		} catch (WindowManager.BadTokenException e) {
			Toast.makeText(context, REFUSED, Toast.LENGTH_LONG).show();
		}
	}
}
