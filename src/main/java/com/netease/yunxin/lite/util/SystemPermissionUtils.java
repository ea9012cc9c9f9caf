/*
 * Checks runtime permissions through Context.checkSelfPermission, either as the list of REQUIRED
 * entries not yet granted or one permission at a time. A null context makes checkPermission return
 * an empty list, while the single checks return false, so the same null reads as nothing missing
 * in one call and not granted in the others.
 */
package com.netease.yunxin.lite.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/** Permission checks of the SDK. */
public class SystemPermissionUtils {
    /**
     * Missing permissions are listed in this order, e.g. when only the camera is denied the result
     * is just android.permission.CAMERA.
     */
    private static final String[] REQUIRED = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
    };

    /** The required runtime permissions that are not granted. */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        if (context == null) {
            return missing;
        }
        for (String permission : REQUIRED) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static boolean checkAudioPermission(Context context) {
        return isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean checkCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean checkChangeNetworkStatePermission(Context context) {
        return isGranted(context, Manifest.permission.CHANGE_NETWORK_STATE);
    }

    private static boolean isGranted(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Bluetooth SCO needs BLUETOOTH_CONNECT from Android 12 on. */
    public static boolean checkBluetoothScoConnectPermission(Context context) {
        if (context == null) {
            return false;
        }
        // Below Android 12 (API 31), BLUETOOTH_CONNECT is not a runtime permission, so the check
        // passes without looking it up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }
}
