/*
 * Adds five plugins to a Flutter engine's plugin registry, in the order written. Each add sits in
 * its own try/catch, so a plugin that fails to construct or register is only logged and the ones
 * after it are still added.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins on an engine.
 */
@Keep
public final class GeneratedPluginRegistrant {
    /**
     * Log tag used by every failure message below.
     */
    private static final String TAG = "GeneratedPluginRegistrant";

    /**
     * Returns normally even if every registration fails; callers can learn of failures only from
     * the log, each entry naming the plugin and its class.
     */
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.netease.yunxin.autotest.HawkPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin hawk, com.netease.yunxin.autotest.HawkPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.netease.yunxin.kit.flutter.plugin.xkitbase.YXFXkitBasePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin yunxin_xkit_base, com.netease.yunxin.kit.flutter.plugin.xkitbase.YXFXkitBasePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.netease.audiodevice.AudioDevicePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin meeting_plugin_audio_device, com.netease.audiodevice.AudioDevicePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.netease.yunxin.flutter.plugins.roomkit.RoomKitPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin roomkit, com.netease.yunxin.flutter.plugins.roomkit.RoomKitPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.netease.yunxin.login.YunxinLoginSdkPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin yunxin_login_sdk, com.netease.yunxin.login.YunxinLoginSdkPlugin", e);
        }
    }
}
