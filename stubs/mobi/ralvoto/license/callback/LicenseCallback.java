/*
 * Stand-in for the outside library mobi.ralvoto.license.callback (the maker's licence-server
 * client): LicenseCallback hears how a licence check ended.
 */
package mobi.ralvoto.license.callback;

import mobi.ralvoto.license.common.LicenseInfo;

public interface LicenseCallback {
	void onVerifyFailed();

	void onVerifyError();

	void onServiceError();

	void onVerifyCancelled();

	void onLicenseValid();

	void onGenuineValidationFailed(LicenseInfo license);

	void onLicenseInvalid(LicenseInfo license);

	void onLicenseMismatch(LicenseInfo license);

	void onLicenseRevoked(LicenseInfo license);
}
