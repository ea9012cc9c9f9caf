/*
 * Pairs a profile level and a crop mode, which callers set, with a width and height that native
 * code writes through the setters. Profile defaults to Standard and crop to the default mode, and
 * the size stays 0 until the setters run. getWidth and getHeight carry no native annotation.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * 视频清晰度等级
 */
@Keep
public class LiteSDKVideoProfileUtil {
    public int profile = LiteSDKVideoProfileType.KLiteSDKVideoProfileStandard;
    public int cropMode = LiteSDKVideoCropMode.kLiteVideoCropDefault;

    private int width;
    private int height;

    @CalledByNative
    public int getCropMode() {
        return cropMode;
    }

    public int getHeight() {
        return height;
    }

    @CalledByNative
    public int getProfile() {
        return profile;
    }

    public int getWidth() {
        return width;
    }

    @CalledByNative
    public void setHeight(int height) {
        this.height = height;
    }

    @CalledByNative
    public void setWidth(int width) {
        this.width = width;
    }
}
