/*
 * Supplies the app's version name from AppInfo as a setting row's value. onClick and updateStatus
 * are left empty, so clicking the row or refreshing its status does nothing here.
 */
package org.ralvoto.reminder.settings.settingcb;

import android.content.Context;

import cn.fmsoft.common.util.AppInfo;
import cn.fmsoft.ioslikeui.CommonSettingInfo;
import cn.fmsoft.ioslikeui.CommonSettingInfo.SettingCallback;

public class GetVersionCb implements SettingCallback {

	@Override
	public Object getValue(Context context, CommonSettingInfo info) {
		return AppInfo.getVersionName(context);
	}

	@Override
	public void onClick(Context context, CommonSettingInfo info, Object value) {

	}

	@Override
	public void updateStatus(Context context, CommonSettingInfo info,
			Object value) {

	}

}
