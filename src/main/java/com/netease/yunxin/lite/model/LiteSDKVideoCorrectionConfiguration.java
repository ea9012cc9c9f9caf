/*
 * Four corner points and a canvas size for video correction, which native code reads through the
 * getters. By default the corners form the unit square, with y rising from the top edge (0) to the
 * bottom edge (1): top-left (0,0), top-right (1,0), bottom-left (0,1), bottom-right (1,1).
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;

public class LiteSDKVideoCorrectionConfiguration {
    public float topLeftX = 0;
    public float topLeftY = 0;
    public float topRightX = 1;
    public float topRightY = 0;
    public float bottomLeftX = 0;
    public float bottomLeftY = 1;
    public float bottomRightX = 1;
    public float bottomRightY = 1;

    /**
     * Unlike the float corner fields, the canvas size is stored as ints, and both values default
     * to 0.
     */
    public int canvasWidth = 0;
    public int canvasHeight = 0;

    /**
     * Mirroring is off by default and is read through isEnableMirror.
     */
    public boolean enableMirror = false;

    @CalledByNative
    public float getBottomLeftX() {
        return bottomLeftX;
    }

    @CalledByNative
    public float getBottomLeftY() {
        return bottomLeftY;
    }

    @CalledByNative
    public float getBottomRightX() {
        return bottomRightX;
    }

    @CalledByNative
    public float getBottomRightY() {
        return bottomRightY;
    }

    @CalledByNative
    public int getCanvasHeight() {
        return canvasHeight;
    }

    @CalledByNative
    public int getCanvasWidth() {
        return canvasWidth;
    }

    @CalledByNative
    public float getTopLeftX() {
        return topLeftX;
    }

    @CalledByNative
    public float getTopLeftY() {
        return topLeftY;
    }

    @CalledByNative
    public float getTopRightX() {
        return topRightX;
    }

    @CalledByNative
    public float getTopRightY() {
        return topRightY;
    }

    @CalledByNative
    public boolean isEnableMirror() {
        return enableMirror;
    }
}
