/*
 * Implements BaseLocalChecker's checks for Huawei push. Framework support needs an EMUI build with
 * API level at least 10 and HMS reporting itself available. The manifest check needs HWPushService
 * to handle the Huawei messaging action in the app's own package. EmuiVersion reads the EMUI
 * version string and API level from system properties when it is constructed.
 */
package com.netease.nimlib.mixpush.hw;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.util.SystemProps;
import com.netease.nimlib.mixpush.ManifestChecker;
import com.netease.nimlib.mixpush.ManifestConfigException;
import com.netease.nimlib.mixpush.core.BaseLocalChecker;

/**
 * huawei 检测类
 */
public class HWLocalChecker extends BaseLocalChecker {

    public HWLocalChecker(int type) {
        super(type);
    }

    @Override
    protected boolean isFrameWorkSupport(Context context) {
        // A new EmuiVersion is built on each call, so the system properties are read again every
        // time.
        if (!new EmuiVersion().isPushSupported()) {
            NimLogger.info("HW EMUI version is not support push");
            return false;
        }

        if (!isHmsAvailable(context)){
            NimLogger.info("HW HMS version is not support push");
            return false;
        }
        return true;
    }

    @Override
    protected boolean isManifestConfig(Context context) {
        try {
            String pkg = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent("com.huawei.push.action.MESSAGING_EVENT");
            intent.setPackage(pkg);
            // verifyService throws ManifestConfigException when this package has no HWPushService
            // for the action, and that is turned into false here.
            ManifestChecker.verifyService(packageManager, intent, HWPushService.class.getName());
            return true;
        } catch (ManifestConfigException exception) {
            NimLogger.info("HW android manifest miss push config " + exception.getMessage());
            return false;
        }
    }

    @Override
    protected boolean isPushSDKFinder() {
        boolean findSDK = false;
        try {
            findSDK = true;
            NimLogger.info("HW push sdk find");
        } catch (Throwable e) {
            findSDK = false;
            NimLogger.info("HW push sdk not find");
        }
        return findSDK;
    }

    /**
     * Any result other than 0, or an exception such as a missing HMS class, counts as unavailable.
     */
    private boolean isHmsAvailable(Context context) {
        try {
            int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
            // 0 表示 HMS 可用
            return result == 0;
        } catch (Throwable e) {
        }
        return false;
    }
    public static class EmuiVersion {

        /**
         * Read with a null default. isPushSupported treats a null or empty value as no EMUI.
         */
        private String emuiVersion;

        /**
         * Stays 0 if the property text is not an integer, because the parse failure is only
         * logged.
         */
        private int apiLevel;

        public EmuiVersion() {
            emuiVersion = SystemProps.get("ro.build.version.emui", null);
            String defaultValue = "0";
            // The "0" default means a missing property parses to level 0, which fails the support
            // test.
            String versionName = SystemProps.get("ro.build.hw_emui_api_level", defaultValue);

            try {
                apiLevel = Integer.parseInt(versionName);
                NimLogger.info("get EMUI version is:" + emuiVersion + " api level = " + apiLevel);
            } catch (Throwable throwable) {
                NimLogger.error("get EMUI error, version is:" + emuiVersion + " api level = " + versionName);
            }
        }

        /**
         * Example: a version string with level 9 gives false, and level 10 gives true. No version
         * string gives false at any level.
         */
        public boolean isPushSupported() {
            if (TextUtils.isEmpty(emuiVersion)) {
                return false;
            }

            return apiLevel >= 10;
        }
    }


}
