/*
 * Stand-in for the outside library cn.fmsoft.ioslikeui (the maker's iOS-like settings screens):
 * SettingInfo is one row of a settings list, with its id and its title.
 */
package cn.fmsoft.ioslikeui;

public class SettingInfo {
	private final String id;

	final String title;

	SettingInfo(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return id;
	}
}
