/*
 * Button for the failure dialog shown by onVerifyFailed. It reruns startVerification via
 * owner.owner, the same action as RetryVerifyOnClickListener.
 */
package org.ralvoto.reminder.util;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 提示框的监听函数 重试
 */
final class ReverifyOnClickListener implements OnClickListener {

    final AppHubLicenseListener owner;

    ReverifyOnClickListener(AppHubLicenseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View paramView) {
        owner.owner.startVerification();
    }

}
