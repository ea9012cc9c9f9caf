/*
 * Gives the FCM answers to the three checks BaseLocalChecker defines. Framework support comes from
 * the cached Play Services status, the manifest check always passes, and the SDK check succeeds
 * only when the FirebaseMessaging class can be loaded by name.
 */
package com.netease.nimlib.mixpush.fcm;

import android.content.Context;

import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.mixpush.core.BaseLocalChecker;

/**
 * fcm校验
 */
public class FCMLocalChecker  extends BaseLocalChecker{

    public FCMLocalChecker(int type) {
        super(type);
    }

    @Override
    protected boolean isFrameWorkSupport(Context context) {
        // 2 表示 GooglePlayServices 已安装且可用
        if (PlayServicesStatus.checkStatus() == 2){
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean isManifestConfig(Context context) {
        return true;
    }

    @Override
    protected boolean isPushSDKFinder() {
        try {
            // Loading by name means a missing Firebase library shows up as a caught Throwable,
            // which is logged and turned into false.
            Class.forName("com.google.firebase.messaging.FirebaseMessaging");
            NimLogger.info("fcm push sdk find");
            return true;
        } catch (Throwable e) {
            NimLogger.info("fcm push sdk not find");
        }
        return false;
    }
}
