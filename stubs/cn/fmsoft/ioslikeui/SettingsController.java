/*
 * Stand-in for the outside library cn.fmsoft.ioslikeui (the maker's iOS-like settings screens):
 * SettingsController builds the rows of a settings list from the app's array resources.
 *
 * Array format: a string-array whose items come in threes, one three per row:
 *   id, title, full class name of the row's callback (empty for none).
 * The callback class is created by name with its no-argument constructor and must implement
 * CommonSettingInfo.SettingCallback (e.g. a cb.SwitchSettingCb).
 */
package cn.fmsoft.ioslikeui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SettingsController {
	private final Context context;

	private SettingsController(Context context) {
		this.context = context;
	}

	/**
	 * firstArray and lastArray name the app's first and closing settings arrays; the rows are read
	 * per array by getSettingInfoList.
	 */
	public static SettingsController getInstance(Context context, int firstArray, int lastArray) {
		return new SettingsController(context);
	}

	public List<SettingInfo> getSettingInfoList(int arrayRes) {
		String[] items = context.getResources().getStringArray(arrayRes);
		List<SettingInfo> list = new ArrayList<SettingInfo>();
		for (int i = 0; i + 2 < items.length; i += 3) {
			list.add(new CommonSettingInfo(items[i], items[i + 1], newCallback(items[i + 2])));
		}
		return list;
	}

	private static CommonSettingInfo.SettingCallback newCallback(String className) {
		if (className == null || className.length() == 0) {
			return null;
		}
		try {
			return (CommonSettingInfo.SettingCallback) Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("Setting callback " + className, e);
		}
	}
}
