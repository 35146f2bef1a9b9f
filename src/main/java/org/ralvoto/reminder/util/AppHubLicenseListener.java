/*
 * Turns each LicenseVerifier outcome into user feedback and the stored ad-removal state. Every
 * dialog is skipped while owner.verifyStarted is true, but the preference writes and broadcasts
 * still run then. onLicenseValid and onLicenseInvalid write REMOVE_APPHUB_FLAG and always
 * broadcast. The genuine-validation, mismatch and revoked paths only read that flag. Dialog
 * buttons are the retry and open-URL click listeners, which reach back to the owner to rerun
 * startVerification or open a licence URL. All UI and preference calls use the static
 * AppHubVerifyUtil.appContext, so getInstance must have set it first.
 */
package org.ralvoto.reminder.util;

import cn.fmsoft.ioslikeui.IPhoneDialogUtil;

import mobi.ralvoto.license.LicenseDialog;
import mobi.ralvoto.license.callback.LicenseCallback;
import mobi.ralvoto.license.common.LicenseInfo;
import mobi.ralvoto.license.common.LicenseUtils;

import org.ralvoto.reminderpro.R;

/**  License证书认证的回调监听函数 */
final class AppHubLicenseListener implements LicenseCallback {

    /**
     * Shared with the click listeners, which call owner.owner.startVerification(); it also
     * supplies the verifyStarted guard and the broadcast.
     */
    final AppHubVerifyUtil owner;

    AppHubLicenseListener(AppHubVerifyUtil owner) {
        this.owner = owner;
    }

    @Override
    public final void onVerifyFailed() {
        if (owner.verifyStarted) {
            return;
        }
        // Its button reruns startVerification, which does not touch verifyStarted, so the next
        // result is shown under the same guard.
        LicenseDialog.showFailureDialog(AppHubVerifyUtil.appContext, null, new ReverifyOnClickListener(this));
    }

    @Override
    public final void onGenuineValidationFailed(LicenseInfo licence) {
        // The flag defaults to false, so an app that never got a valid licence sees neither a
        // broadcast nor a dialog here.
        if (!PreferenceUtil.getBoolean2(AppHubVerifyUtil.appContext, "REMOVE_APPHUB_FLAG", false)) {
            return;
        }
        owner.sendRemoveAdsBroadcast();
        // openUrl跳到admob认证界面
        String remarktomarket = licence.marketUrl;
        if (!owner.verifyStarted) {
            // The description resource is a format string, and the app name is the one argument
            // passed to it.
            String message = String.format(LicenseUtils.getResources(AppHubVerifyUtil.appContext).getString(R.string.license_desc_genuine_validation_failed), LicenseUtils.getAppName(AppHubVerifyUtil.appContext));
            LicenseDialog.showDialog(AppHubVerifyUtil.appContext, LicenseUtils.getResources(AppHubVerifyUtil.appContext).getString(R.string.license_title_genuine_validation_failed), message, R.string.cancel, new CancelLicenseListener(this.owner), 
                    R.string.remove_admod_license_get_button, new OpenAdmodLicenseListener(this.owner, remarktomarket));
        }
    }

    @Override
    public final void onVerifyError() {
        if (owner.verifyStarted) {
            return;
        }
        showRetryDialog();
    }

    @Override
    public final void onLicenseInvalid(LicenseInfo license) {
        // Only the prompt is guarded; the flag reset and broadcast below run even while
        // verifyStarted is true. The cancel button gets no listener.
        if (!owner.verifyStarted) {
            final OpenLicensePageListener gl = new OpenLicensePageListener(this, license);
            // 提示购买
            LicenseDialog.showDialog(AppHubVerifyUtil.appContext, AppHubVerifyUtil.appContext.getResources().getString(R.string.license_title_invalid), AppHubVerifyUtil.appContext.getResources().getString(R.string.remove_app_license_extra_dec),
                    R.string.cancel, null, R.string.remove_admod_license_get_button, gl);
        }
        // 设置去广告的标志位
        PreferenceUtil.putBoolean(AppHubVerifyUtil.appContext, "REMOVE_APPHUB_FLAG", false);
        // putBoolean commits synchronously, so the false value is stored before receivers get the
        // broadcast.
        owner.sendRemoveAdsBroadcast();
        
    }

    @Override
    public final void onServiceError() {
        if (owner.verifyStarted) {
            return;
        }
        showRetryDialog();
    }

    @Override
    public final void onLicenseMismatch(LicenseInfo licence) {
        // Unlike onGenuineValidationFailed, a false flag only skips the broadcast; the dialog
        // below is still offered.
        if (PreferenceUtil.getBoolean2(AppHubVerifyUtil.appContext, "REMOVE_APPHUB_FLAG", false)) {
            owner.sendRemoveAdsBroadcast();
        }
        // openUrl跳到admob认证界面
        String remarktomarket = licence.marketUrl;
        if (!owner.verifyStarted) {
            String message = String.format(LicenseUtils.getResources(AppHubVerifyUtil.appContext).getString(R.string.license_desc_genuine_validation_failed), LicenseUtils.getAppName(AppHubVerifyUtil.appContext));
            LicenseDialog.showDialog(AppHubVerifyUtil.appContext, LicenseUtils.getResources(AppHubVerifyUtil.appContext).getString(R.string.license_title_genuine_validation_failed), message, R.string.cancel, new CancelLicenseListener(this.owner), 
                    R.string.remove_admod_license_get_button, new OpenAdmodLicenseListener(this.owner, remarktomarket));
        }
    }

    /**
     * On cancel there is no dialog, no preference write and no broadcast.
     */
    @Override
    public final void onVerifyCancelled() {
    }

    @Override
    public final void onLicenseRevoked(LicenseInfo license) {
        // Handled the same way as onLicenseMismatch; the flag is left as it was.
        if (PreferenceUtil.getBoolean2(AppHubVerifyUtil.appContext, "REMOVE_APPHUB_FLAG", false)) {
            owner.sendRemoveAdsBroadcast();
        }
        // openUrl跳到admob认证界面
        String remarktomarket = license.marketUrl;
        if (!owner.verifyStarted) {
            String message = String.format(LicenseUtils.getResources(AppHubVerifyUtil.appContext).getString(R.string.license_desc_genuine_validation_failed), LicenseUtils.getAppName(AppHubVerifyUtil.appContext));
            LicenseDialog.showDialog(AppHubVerifyUtil.appContext, LicenseUtils.getResources(AppHubVerifyUtil.appContext).getString(R.string.license_title_genuine_validation_failed), message, R.string.cancel, new CancelLicenseListener(this.owner), 
                    R.string.remove_admod_license_get_button, new OpenAdmodLicenseListener(this.owner, remarktomarket));
        }
    }

    @Override
    public final void onLicenseValid() {
        if (!owner.verifyStarted) {
            // 提示购买成功
            IPhoneDialogUtil.showTipsDialog(AppHubVerifyUtil.appContext, R.string.remove_app_license_valid_extra_title, R.string.remove_app_license_valid_extra_des);
        }
        // 设置去广告的标志位
        PreferenceUtil.putBoolean(AppHubVerifyUtil.appContext, "REMOVE_APPHUB_FLAG", true);
        // The true value is committed before the broadcast is sent.
        owner.sendRemoveAdsBroadcast();
    }

    private void showRetryDialog() {
        // Shared by onVerifyError and onServiceError; its button reruns startVerification through
        // RetryVerifyOnClickListener.
        if (owner.verifyStarted) {
            return;
        }
        LicenseDialog.showErrorDialog(AppHubVerifyUtil.appContext, null, new RetryVerifyOnClickListener(this));
    }
}
