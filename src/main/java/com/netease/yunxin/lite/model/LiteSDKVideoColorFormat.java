package com.netease.yunxin.lite.model;

/**
 * encode video color format type used for custom video encode
 */
public interface LiteSDKVideoColorFormat {
    /**
     * standard.
     */
    int kLiteSDKVideoColorFormatI420 = 0;

    /**
     * used for android
     */
    int kLiteSDKVideoColorFormatNV12 = 1;

    /**
     * used for ios
     */
    int kLiteSDKVideoColorFormatNV21 = 2;

    /**
     * color format of bgra
     */
    int kLiteSDKVideoColorFormatBGRA = 3;

    /**
     * color format of rgba
     */
    int kLiteSDKVideoColorFormatRGBA = 4;

    /**
     * only supported for android. if this is used, buffer should be SurfaceTexture Id
     */
    int kLiteSDKVideoColorFormatTexture = 5;
}
