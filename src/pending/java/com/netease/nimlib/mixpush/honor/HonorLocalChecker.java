/*
 * Implements BaseLocalChecker's checks for Honor push. Device support comes from HonorPushClient.
 * The manifest check needs the app to declare HonorPushService for the Honor messaging action. The
 * SDK check tests whether an Honor SDK class can be loaded. Device-support and SDK-lookup errors
 * are logged and reported as false.
 */
package com.netease.nimlib.mixpush.honor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.hihonor.push.sdk.HonorPushClient;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.mixpush.ManifestChecker;
import com.netease.nimlib.mixpush.ManifestConfigException;
import com.netease.nimlib.mixpush.core.BaseLocalChecker;

public class HonorLocalChecker extends BaseLocalChecker{

    public HonorLocalChecker(int type) {
        super(type);
    }

    @Override
    protected boolean isFrameWorkSupport(Context context) {
        boolean isFrameWorkSupport = false;
        try {
            // Any Throwable here, including an Honor SDK class that cannot be loaded, leaves the
            // result false.
            isFrameWorkSupport = HonorPushClient.getInstance().checkSupportHonorPush(context);
        } catch (Throwable t) {
            NimLogger.info("Honor isFrameWorkSupport error = " + t.getMessage());
        }
        return isFrameWorkSupport;

    }

    @Override
    protected boolean isManifestConfig(Context context) {
        try {
            String pkg = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            // The intent is limited to this app's package, so verifyService checks this app's
            // manifest for HonorPushService handling ACTION. A ManifestConfigException means that
            // declaration is missing.
            Intent intent = new Intent(HonorPushService.ACTION);
            intent.setPackage(pkg);
            ManifestChecker.verifyService(packageManager, intent, HonorPushService.class.getName());
            return true;
        } catch (ManifestConfigException exception) {
            NimLogger.info("HW android manifest miss push config " + exception.getMessage());
            return false;
        }    }

    @Override
    protected boolean isPushSDKFinder() {
        try {
            // Class.forName tests whether the Honor SDK is present. Any Throwable is taken to mean
            // it is absent.
            Class.forName("com.hihonor.push.sdk.HonorMessageService");
            NimLogger.info("Honor push sdk find");
            return true;
        } catch (Throwable e) {
            NimLogger.info("Honor push sdk not find");
        }
        return false;
    }
}
