/*
 * Native-callable checks for the record-audio, camera, change-network-state and Bluetooth SCO
 * permissions. Each delegates to SystemPermissionUtils with the application context from
 * ContextUtils and returns its result unchanged.
 */
package com.netease.yunxin.lite.util;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
class PermissionUtils {
    @CalledByNative
    public static boolean isRecordAudioPermissionGranted() {
        return SystemPermissionUtils.checkAudioPermission(ContextUtils.getContext());
    }

    @CalledByNative
    public static boolean isCameraPermissionGranted() {
        return SystemPermissionUtils.checkCameraPermission(ContextUtils.getContext());
    }

    @CalledByNative
    public static boolean isChangeNetworkStateGranted() {
        return SystemPermissionUtils.checkChangeNetworkStatePermission(ContextUtils.getContext());
    }

    @CalledByNative
    public static boolean isBluetoothSCOPermissionGranted() {
        return SystemPermissionUtils.checkBluetoothScoConnectPermission(ContextUtils.getContext());
    }
}
