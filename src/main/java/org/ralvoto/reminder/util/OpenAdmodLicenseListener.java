/*
 * Dialog button handler that opens the URL captured at construction, here a licence's marketUrl,
 * through AppHubVerifyUtil.openUrl with the shared appContext.
 */
package org.ralvoto.reminder.util;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 打开获取证书的链接
 */
final class OpenAdmodLicenseListener implements OnClickListener {

    final AppHubVerifyUtil owner;

    final String url;

    OpenAdmodLicenseListener(AppHubVerifyUtil owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View paramView) {
        AppHubVerifyUtil.openUrl(AppHubVerifyUtil.appContext, url);
    }

}
