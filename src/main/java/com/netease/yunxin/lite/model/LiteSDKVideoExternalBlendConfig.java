/*
 * Describes how externally supplied video is blended into the output: a rectangle x, y, w, h
 * within the whole area, plus mirror, overlay, scale mode and background color. Native code can
 * create it through any of three constructors and reads it back through the getters.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
@SuppressWarnings("weakerAccess, unused")
public class LiteSDKVideoExternalBlendConfig {

    /**
     * 外部叠加视频数据相对于整体区域矩形的范围
     */
    public float x = 0.0f;
    /**
     * With the default constructor all four rectangle values stay 0.0, which gives a zero-size
     * area until they are set.
     */
    public float y = 0.0f;
    public float w = 0.0f;
    public float h = 0.0f;

    /**
     * 镜像标识
     */
    public boolean mirror = false;

    /**
     * 是否为覆盖模式
     */
    public boolean overlay = false;

    /**
     * scale 模式
     */
    public int scale_mode = 0;

    /**
     * 背景色
     */
    public int bg_color = 0;

    @CalledByNative
    public LiteSDKVideoExternalBlendConfig() {
    }

    /**
     * Sets only the rectangle; mirror and overlay stay false, and scale_mode and bg_color stay 0.
     */
    @CalledByNative
    public LiteSDKVideoExternalBlendConfig(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    /**
     * Sets all eight fields in declaration order; the argument order must match the field order
     * for native callers.
     */
    @CalledByNative
    public LiteSDKVideoExternalBlendConfig(float x, float y, float w, float h, boolean mirror, boolean overlay, int scale_mode, int bg_color) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.mirror = mirror;
        this.overlay = overlay;
        this.scale_mode = scale_mode;
        this.bg_color = bg_color;
    }

    /**
     * Getter names differ from the field names (bg_color becomes getBackgroundColor, scale_mode
     * becomes getScaleMode), and native callers find these methods by their getter names.
     */
    @CalledByNative
    public int getBackgroundColor() {
        return bg_color;
    }

    @CalledByNative
    public float getH() {
        return h;
    }

    @CalledByNative
    public boolean getMirror() {
        return mirror;
    }

    @CalledByNative
    public boolean getOverlay() {
        return overlay;
    }

    @CalledByNative
    public int getScaleMode() {
        return scale_mode;
    }

    @CalledByNative
    public float getW() {
        return w;
    }

    @CalledByNative
    public float getX() {
        return x;
    }

    @CalledByNative
    public float getY() {
        return y;
    }
}
