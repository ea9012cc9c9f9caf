// Stand-in for the IM SDK's NIMClient: keeps the options and hands out the stand-in services, which talk to the stand-in server at
// the address in SDKOptions.serverConfig.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.CaptureDeviceInfoConfig;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.standin.ImCore;

public final class NIMClient {
    private NIMClient() {
    }

    /** Keeps the options; with sign-in info it signs in as the SDK does at start-up. */
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        ImCore.get().config(context, options);
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    public static void initSDK() {
        ImCore.get().initComplete();
    }

    /** Refuses options without an app key, as the SDK cannot reach its server without one. */
    public static void initV2(Context context, SDKOptions options) {
        if (options == null || options.appKey == null || options.appKey.isEmpty()) {
            throw new IllegalArgumentException("appKey is empty");
        }
        ImCore.get().config(context, options);
        ImCore.get().initComplete();
    }

    public static <T> T getService(Class<T> clazz) {
        return ImCore.get().service(clazz);
    }

    public static String getSDKVersion() {
        return "10.0.0";
    }

    public static StatusCode getStatus() {
        return ImCore.get().status();
    }

    public static String getAppKey() {
        return ImCore.get().options().appKey;
    }

    public static ModeCode getMode() {
        return getStatus() == StatusCode.LOGINED ? ModeCode.IM : ModeCode.INIT;
    }

    public static String getSdkStorageDirPath() {
        return ImCore.get().storageDir();
    }

    // No notifications, storage scenes or device capture here: these settings change nothing.
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }

    public static void updateStrings(NimStrings strings) {
    }

    public static void updateTokenSceneConfig(NosTokenSceneConfig config) {
    }

    public static void updateCaptureDeviceInfoOption(CaptureDeviceInfoConfig config) {
    }

    public static void toggleNotification(boolean on) {
    }

    public static void toggleRevokeMessageNotification(boolean on) {
    }

    /** Changes the app key; refused while signed in. */
    public static V2NIMError updateAppKey(String appKey) {
        if (ImCore.get().status() == StatusCode.LOGINED) {
            return new V2NIMError(StatusCode.FORBIDDEN.getValue(), "can't change the app key while signed in");
        }
        ImCore.get().options().appKey = appKey;
        return new V2NIMError(200, "success");
    }
}
