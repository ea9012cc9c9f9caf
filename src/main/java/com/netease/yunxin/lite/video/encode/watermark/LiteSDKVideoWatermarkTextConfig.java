/*
 * Holds the settings for a text watermark: the text, font name, colour and size, then opacity, box
 * size, box colour and position offsets. The constructor assigns every argument directly, and
 * native code pulls each value back through its annotated getter. No value is validated, so an
 * empty or null content or font name reaches native code unchanged.
 */
package com.netease.yunxin.lite.video.encode.watermark;

import com.netease.lava.webrtc.CalledByNative;

public class LiteSDKVideoWatermarkTextConfig {
    public String content;
    public String fontName;
    public int fontColor;
    public int fontSize;
    public float wmAlpha;
    public int wmWidth;
    public int wmColor;
    public int wmHeight;
    public int offsetX;
    public int offsetY;

    /**
     * The parameter order differs from the field order: wmColor sits between wmWidth and wmHeight.
     * Because these are all ints, swapping two arguments still compiles.
     */
    public LiteSDKVideoWatermarkTextConfig(String content, String fontName, int fontColor, int fontSize,
                                           float wmAlpha, int wmWidth,
                                           int wmColor, int wmHeight, int offsetX, int offsetY) {
        this.content = content;
        this.fontName = fontName;
        this.fontColor = fontColor;
        this.fontSize = fontSize;
        this.wmAlpha = wmAlpha;
        this.wmWidth = wmWidth;
        this.wmColor = wmColor;
        this.wmHeight = wmHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Native code finds these getters by name and signature through JNI, so renaming one or
     * changing its return type breaks that lookup.
     */
    @CalledByNative
    public String getContent() {
        return content;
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
