/*
 * Binds an on/off setting to the Chinese calendar preference: reads go through
 * PreferenceUtil.isChineseCalendarEnabled, and writes store the boolean under the
 * chinese_calendar_open_key string resource.
 */
package org.ralvoto.reminder.settings.settingcb;

import android.content.Context;

import cn.fmsoft.ioslikeui.cb.SwitchSettingCb;

import org.ralvoto.reminder.util.PreferenceUtil;
import org.ralvoto.reminderpro.R;

public class ChineseCalendarOpenSwitch extends SwitchSettingCb {

	@Override
	protected final boolean loadValue(Context context) {
		return PreferenceUtil.isChineseCalendarEnabled(context);
	}

	@Override
	protected final void saveValue(Context context, Boolean value) {
		PreferenceUtil.putBoolean(context, context.getString(R.string.chinese_calendar_open_key),value);
	}
}
