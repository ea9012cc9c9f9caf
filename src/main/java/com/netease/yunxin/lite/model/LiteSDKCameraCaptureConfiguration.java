/*
 * Camera capture settings set through public fields and read by native code through the getters.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKCameraCaptureConfiguration {
    /**
     * Holds one of the LiteSDKCameraOutputPreference codes and starts as the default mode.
     */
    public int captureOutputPreference = LiteSDKCameraOutputPreference.kLiteSDKCameraOutputDefault;
    /**
     * Capture size starts at 0 by 0 unless the caller sets it.
     */
    public int captureWidth = 0;
    public int captureHeight = 0;
    public int extraRotation = 0;

    @CalledByNative
    public int getCaptureHeight() {
        return captureHeight;
    }

    @CalledByNative
    public int getCaptureOutputPreference() {
        return captureOutputPreference;
    }

    @CalledByNative
    public int getCaptureWidth() {
        return captureWidth;
    }

    @CalledByNative
    public int getExtraRotation() {
        return extraRotation;
    }
}
