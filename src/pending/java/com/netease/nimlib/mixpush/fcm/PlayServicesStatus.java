/*
 * Maps GoogleApiAvailability's Play Services result to a three-level code and caches it in a
 * static field, so Play Services is queried only on the first check that has a Context.
 * FCMLocalChecker compares the result with 2.
 */
package com.netease.nimlib.mixpush.fcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.mixpush.MixPushContext;

/**
 * 记录 GooglePlayServices 的几种状态
 */
public class PlayServicesStatus {

    /**
     * -1 means not yet checked. Once the value is 0, 1 or 2, later calls return it without
     * checking again.
     */
    private static int status = -1;

    /**
     * 检测 GooglePlayServices 的状态，同步操作，可以放到子线程中运行
     *
     * @return 2 已安装且可用，1 无效或被停用，0 其他情况；尚未检测且无 Context 时为 -1
     */
    public static int checkStatus(){
        if (status >= 0) { // 已经检测过，直接返回缓存的值
            return status;
        }
        Context context = MixPushContext.get();
        // Without a Context, -1 is returned and nothing is cached, so a later call can still run
        // the check.
        if (context == null) {
            return status;
        }
        try {
            GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
            int res = instance.isGooglePlayServicesAvailable(context);
            switch (res) {
                case ConnectionResult.SUCCESS: // 已安装且有效
                // A service that is updating or needs an update still counts as usable (2), so FCM
                // is treated as supported on those devices.
                case ConnectionResult.SERVICE_UPDATING:
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    status = 2;
                    break;
                case ConnectionResult.SERVICE_INVALID: // 无效或被停用
                case ConnectionResult.SERVICE_DISABLED:
                    status = 1;
                    break;
                default: // 其他情况
                    status = 0;
                    break;
            }
        } catch (Throwable t) {
            // An exception is cached as 0, so the check is not retried.
            status = 0;
            NimLogger.info("check Google Play Service exception = " + t);
        }
        NimLogger.info("check Google Play Service status = " + status);
        return status;
    }

}
