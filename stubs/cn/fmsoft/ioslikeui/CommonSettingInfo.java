/*
 * Stand-in for the outside library cn.fmsoft.ioslikeui (the maker's iOS-like settings screens):
 * CommonSettingInfo is a row that may carry a callback, which supplies the value the row shows and
 * hears when the row's control changes.
 */
package cn.fmsoft.ioslikeui;

import android.content.Context;

public class CommonSettingInfo extends SettingInfo {

	public interface SettingCallback {
		Object getValue(Context context, CommonSettingInfo info);

		void onClick(Context context, CommonSettingInfo info, Object value);

		void updateStatus(Context context, CommonSettingInfo info, Object value);
	}

	/** null for a row that shows only its title. */
	final SettingCallback callback;

	CommonSettingInfo(String id, String title, SettingCallback callback) {
		super(id, title);
		this.callback = callback;
	}
}
