/*
 * Stand-in for the outside library cn.fmsoft.ioslikeui.cb (callbacks of the maker's settings
 * screens): SwitchSettingCb makes its row show a switch holding loadValue's answer; turning the
 * switch hands the new value to saveValue.
 */
package cn.fmsoft.ioslikeui.cb;

import android.content.Context;

import cn.fmsoft.ioslikeui.CommonSettingInfo;

public abstract class SwitchSettingCb implements CommonSettingInfo.SettingCallback {

	protected abstract boolean loadValue(Context context);

	protected abstract void saveValue(Context context, Boolean value);

	@Override
	public Object getValue(Context context, CommonSettingInfo info) {
		return Boolean.valueOf(loadValue(context));
	}

	@Override
	public void onClick(Context context, CommonSettingInfo info, Object value) {
		saveValue(context, (Boolean) value);
	}

	@Override
	public void updateStatus(Context context, CommonSettingInfo info, Object value) {
	}
}
