/*
 * Same settings as the text watermark without the content field, with the same defaults: font
 * color 0xFFFFFFFF, size 10, alpha 1.0, box color 0x88888888.
 */
package com.netease.lava.nertc.sdk.watermark;

/** A timestamp watermark. */
public class NERtcVideoWatermarkTimestampConfig {
    public String fontNameOrPath;
    public int fontColor = 0xFFFFFFFF;
    public int fontSize = 10;
    public float wmAlpha = 1.0f;
    public int wmWidth;
    public int wmHeight;
    public int wmColor = 0x88888888;
    public int offsetX;
    public int offsetY;
}
