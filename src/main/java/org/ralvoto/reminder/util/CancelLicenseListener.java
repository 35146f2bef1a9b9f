package org.ralvoto.reminder.util;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 提示框的监听函数 取消: the Cancel button of the "genuine validation failed" dialog. The dialog
 * closes itself on any button, so cancelling does nothing more.
 */
final class CancelLicenseListener implements OnClickListener {

    final AppHubVerifyUtil owner;

    CancelLicenseListener(AppHubVerifyUtil owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View paramView) {
    }

}
