/*
 * Holds the settings for a timestamp watermark. It has the same font, colour, opacity, size and
 * offset fields as the text config, but no content field. The constructor copies every argument as
 * given, and native code reads the values through the annotated getters.
 */
package com.netease.yunxin.lite.video.encode.watermark;

import com.netease.lava.webrtc.CalledByNative;

public class LiteSDKVideoWatermarkTimestampConfig {
    public String fontName;
    public int fontColor;
    public int fontSize;
    public int wmColor;
    public float wmAlpha;
    public int wmWidth;
    public int wmHeight;
    public int offsetX;
    public int offsetY;

    /**
     * The argument order is not the same as in the text config constructor. Here wmColor comes
     * before wmAlpha and wmWidth, so shared call code must not reuse that order.
     */
    public LiteSDKVideoWatermarkTimestampConfig(String fontName, int fontColor, int fontSize, int wmColor,
                                                float wmAlpha, int wmWidth, int wmHeight, int offsetX, int offsetY) {
        this.fontName = fontName;
        this.fontColor = fontColor;
        this.fontSize = fontSize;
        this.wmColor = wmColor;
        this.wmAlpha = wmAlpha;
        this.wmWidth = wmWidth;
        this.wmHeight = wmHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @CalledByNative
    public String getFontName() {
        return fontName;
    }

    @CalledByNative
    public int getFontColor() {
        return fontColor;
    }

    @CalledByNative
    public int getFontSize() {
        return fontSize;
    }

    /**
     * Returns the opacity float unchanged. No range is enforced on it here.
     */
    @CalledByNative
    public float getWmAlpha() {
        return wmAlpha;
    }

    @CalledByNative
    public int getWmWidth() {
        return wmWidth;
    }

    @CalledByNative
    public int getWmColor() {
        return wmColor;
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
}
