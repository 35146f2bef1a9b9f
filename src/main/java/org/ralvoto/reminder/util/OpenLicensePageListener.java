/*
 * Dialog button handler that opens the licence's purchase URL. It reads license.purchaseUrl at
 * click time, not when the dialog is built.
 */
package org.ralvoto.reminder.util;

import android.view.View;
import android.view.View.OnClickListener;

import mobi.ralvoto.license.common.LicenseInfo;

/**
 * 提示框的监听函数 确认购买
 */
final class OpenLicensePageListener implements OnClickListener {

    final AppHubLicenseListener owner;

    final LicenseInfo license;

    OpenLicensePageListener(AppHubLicenseListener owner, LicenseInfo license) {
        this.owner = owner;
        this.license = license;
    }

    @Override
    public final void onClick(View paramView) {
        AppHubVerifyUtil.openUrl(AppHubVerifyUtil.appContext, license.purchaseUrl);
    }

}
