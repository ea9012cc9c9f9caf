/*
 * Holds the settings for an image watermark: opacity, box size, position offsets, a list of image
 * file paths, a frame rate and a loop flag. The constructor stores each argument unchanged, and
 * native code reads the values back through the annotated getters. Nothing here checks or clamps a
 * value.
 */
package com.netease.yunxin.lite.video.encode.watermark;

import com.netease.lava.webrtc.CalledByNative;

import java.util.ArrayList;

public class LiteSDKVideoWatermarkImageConfig {
    public float wmAlpha;
    public int wmWidth;
    public int wmHeight;
    public int offsetX;
    public int offsetY;
    /**
     * Only the list reference is stored. Later changes the caller makes to the same list are
     * visible to native reads.
     */
    public ArrayList<String> imagePaths;
    public int fps;
    public boolean loop;

    public LiteSDKVideoWatermarkImageConfig(float wmAlpha, int wmWidth, int wmHeight, int offsetX, int offsetY,
                                            ArrayList<String> imagePaths, int fps, boolean loop) {
        this.wmAlpha = wmAlpha;
        this.wmWidth = wmWidth;
        this.wmHeight = wmHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.imagePaths = imagePaths;
        this.fps = fps;
        this.loop = loop;
    }

    @CalledByNative
    public float getWmAlpha() {
        return wmAlpha;
    }

    @CalledByNative
    public int getWmWidth() {
        return wmWidth;
    }

    @CalledByNative
    public int getWmHeight() {
        return wmHeight;
    }

    @CalledByNative
    public int getOffsetX() {
        return offsetX;
    }

    @CalledByNative
    public int getOffsetY() {
        return offsetY;
    }

    /**
     * Returns the caller's list itself, so native code sees its current contents.
     */
    @CalledByNative
    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    @CalledByNative
    public int getFps() {
        return fps;
    }

    /**
     * Uses the boolean getter name isLoop rather than getLoop. Native code looks annotated methods
     * up by exact name and signature.
     */
    @CalledByNative
    public boolean isLoop() {
        return loop;
    }
}
