/*
 * The app's own licence callback. The licence check that ReminderActivity runs at start answers
 * here; on a refusal it offers this app's store page in a dialog.
 */
package org.ralvoto.reminder;

import android.app.Activity;

import mobi.ralvoto.license.LicenseDialog;
import mobi.ralvoto.license.common.LicenseInfo;

import org.ralvoto.reminderpro.R;

final class LicenseCallback implements mobi.ralvoto.license.callback.LicenseCallback {
	final Activity app;

	LicenseCallback(Activity app) {
		this.app = app;
	}

	private void offerStore() {
		LicenseDialog.showDialog(app, app.getString(R.string.license_title_invalid),
				app.getString(R.string.remove_app_license_extra_dec), R.string.cancel, null,
				R.string.remove_admod_license_get_button, new MarketClickListener(this, app));
	}

	@Override
	public void onLicenseInvalid(LicenseInfo license) {
		offerStore();
	}

	@Override
	public void onLicenseMismatch(LicenseInfo license) {
		offerStore();
	}

	@Override
	public void onLicenseRevoked(LicenseInfo license) {
		offerStore();
	}

	@Override
	public void onGenuineValidationFailed(LicenseInfo license) {
		offerStore();
	}

	@Override
	public void onLicenseValid() {
	}

	@Override
	public void onVerifyFailed() {
	}

	@Override
	public void onVerifyError() {
	}

	@Override
	public void onServiceError() {
	}

	@Override
	public void onVerifyCancelled() {
	}
}
