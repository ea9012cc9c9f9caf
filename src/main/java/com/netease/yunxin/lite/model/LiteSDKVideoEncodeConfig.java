/*
 * Video encoder settings that native code reads through the getters, while callers fill the public
 * fields directly. Size, frame rate and bitrate default to 0. Crop, mirror, orientation, color
 * format and codec preference default to named constants: default crop, auto mirror, adaptive
 * orientation, I420 and the software codec.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKVideoEncodeConfig {
    public int width = 0;
    public int height = 0;
    public int frameRate = 0;
    /**
     * minFrameRate and minBitrate sit beside frameRate and bitrate, and nothing here checks that a
     * minimum stays at or below its target.
     */
    public int minFrameRate = 0;
    public int bitrate = 0;
    public int minBitrate = 0;
    public int cropMode = LiteSDKVideoCropMode.kLiteVideoCropDefault;
    /**
     * degradationPreference is a raw int with no named constant here, and it defaults to 0.
     */
    public int degradationPreference = 0;
    public int mirrorMode = LiteSDKVideoMirrorMode.kLiteSDKVideoMirrorModeAuto;
    public int orientationMode =
            LiteSDKVideoOutputOrientationMode.kLiteSDKVideoOutputOrientationAdaptative;
    public int colorFormat = LiteSDKVideoColorFormat.kLiteSDKVideoColorFormatI420;
    public int preference = LiteSDKVideoCodecMode.kLiteSDKVideoCodecModeSW;
    /**
     * intent and callback are untyped Objects that reach native code unchanged through getIntent
     * and getCallback.
     */
    public Object intent;
    public Object callback;


    @CalledByNative
    public int getBitrate() {
        return bitrate;
    }

    @CalledByNative
    public Object getCallback() {
        return callback;
    }

    @CalledByNative
    public int getColorFormat() {
        return colorFormat;
    }

    @CalledByNative
    public int getCropMode() {
        return cropMode;
    }

    @CalledByNative
    public int getDegradationPreference() {
        return degradationPreference;
    }

    @CalledByNative
    public int getFrameRate() {
        return frameRate;
    }

    @CalledByNative
    public int getHeight() {
        return height;
    }

    @CalledByNative
    public Object getIntent() {
        return intent;
    }

    @CalledByNative
    public int getMinBitrate() {
        return minBitrate;
    }

    @CalledByNative
    public int getMinFrameRate() {
        return minFrameRate;
    }

    @CalledByNative
    public int getMirrorMode() {
        return mirrorMode;
    }

    @CalledByNative
    public int getOrientationMode() {
        return orientationMode;
    }

    @CalledByNative
    public int getPreference() {
        return preference;
    }

    @CalledByNative
    public int getWidth() {
        return width;
    }
}
