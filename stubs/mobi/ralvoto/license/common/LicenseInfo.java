/*
 * Stand-in for the outside library mobi.ralvoto.license.common (the maker's licence-server
 * client): LicenseInfo carries where a licence can be bought.
 */
package mobi.ralvoto.license.common;

public class LicenseInfo {
	/** The store page of the package. */
	public String marketUrl;

	/** Where the licence itself is bought. */
	public String purchaseUrl;
}
