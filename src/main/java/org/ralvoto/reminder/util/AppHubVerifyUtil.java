/*
 * Lazily created singleton that starts the licence check for DEFAULT_ID and broadcasts the
 * ad-removal action. getInstance stores its context in the static appContext, which the listeners
 * and static helpers read, so getInstance must run before them.
 */
package org.ralvoto.reminder.util;

import android.content.Context;
import android.content.Intent;

import mobi.ralvoto.license.LicenseVerifier;
import mobi.ralvoto.license.callback.LicenseCallback;
import mobi.ralvoto.license.common.LicenseUtils;

/**
 * 工具类 验证AppHub是否已购买去广告功能
 */
public final class AppHubVerifyUtil {

    static Context appContext;

    private final String tag = AppHubVerifyUtil.class.getSimpleName();

    private static AppHubVerifyUtil instance = null;

    private final boolean enabled = false;

    private final LicenseCallback listener = new AppHubLicenseListener(this);

    private LicenseVerifier verifier = null;

    boolean verifyStarted = false;

    public AppHubVerifyUtil() {
    }

    public static AppHubVerifyUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AppHubVerifyUtil();
        }
        // Replaced on every call, even when the instance already exists, so the last caller's
        // context wins.
        appContext = context;
        return instance;
    }

    public final void beginVerification() {
        verifyStarted = true;
        startVerification();
    }

    final void startVerification() {
        // A new verifier is built on each call, including retries from dialog buttons. The
        // callback is attached after init and before verify.
        verifier = new LicenseVerifier(appContext);
        verifier.setPackageName(appContext.getPackageName());
        verifier.setLicenseId(DEFAULT_ID);
        verifier.init();
        verifier.setCallback(listener);
        verifier.verify();
    }

    /**
     * 认证码
     */
    private static final String DEFAULT_ID = "V2RemoveAds";

    public static void sendRemoveAdsBroadcast() {
        // 广播通知去广告
        Intent intent = new Intent();
        // The intent carries no extras, so receivers act on the action string alone.
        intent.setAction("org.ralvoto.reminder.REMOVE_ADMOD_ACTION");
        appContext.sendBroadcast(intent);
    }

    public static void openUrl(final Context context, String url) {
        LicenseUtils.openUrl(context, url);
    }

}
