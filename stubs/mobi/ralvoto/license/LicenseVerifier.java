/*
 * Stand-in for the outside library mobi.ralvoto.license (the maker's licence-server client):
 * LicenseVerifier asks for a licence of a package. There is no licence server here, so every
 * check is refused: verify() answers onLicenseInvalid with the package's store page.
 */
package mobi.ralvoto.license;

import android.content.Context;

import mobi.ralvoto.license.callback.LicenseCallback;
import mobi.ralvoto.license.common.LicenseInfo;

public class LicenseVerifier {
	private final Context context;

	private String packageName;

	private String licenseId;

	private LicenseCallback callback;

	public LicenseVerifier(Context context) {
		this.context = context;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/** Which licence of the package is asked for. */
	public void setLicenseId(String licenseId) {
		this.licenseId = licenseId;
	}

	/** Nothing to prepare: no server is reached. */
	public void init() {
	}

	public void setCallback(LicenseCallback callback) {
		this.callback = callback;
	}

	/** Refuses at once. */
	public void verify() {
		LicenseInfo info = new LicenseInfo();
		info.marketUrl = "market://details?id=" + packageName;
		info.purchaseUrl = info.marketUrl;
		if (callback != null) {
			callback.onLicenseInvalid(info);
		}
	}
}
