/*
 * Bundles one watermark request for native code: a type code from LiteSDKVideoWatermarkType, plus
 * separate image, text and timestamp settings. Native code reads each of them back through the
 * annotated getters.
 */
package com.netease.yunxin.lite.video.encode.watermark;

import com.netease.lava.webrtc.CalledByNative;

public class LiteSDKVideoWatermarkConfig {
    /**
     * Defaults to the image type (0) when the caller sets nothing. The three config slots below
     * stay null until they are assigned, and the getters return that null as is.
     */
    public int watermarkType = LiteSDKVideoWatermarkType.kLiteSDKVideoWatermarkTypeImage;
    public LiteSDKVideoWatermarkImageConfig imageWatermark;
    public LiteSDKVideoWatermarkTextConfig textWatermark;
    public LiteSDKVideoWatermarkTimestampConfig timestampWatermark;

    @CalledByNative
    public int getWatermarkType() {
        return watermarkType;
    }

    @CalledByNative
    public LiteSDKVideoWatermarkImageConfig getImageWatermark() {
        return imageWatermark;
    }

    @CalledByNative
    public LiteSDKVideoWatermarkTextConfig getTextWatermark() {
        return textWatermark;
    }

    @CalledByNative
    public LiteSDKVideoWatermarkTimestampConfig getTimestampWatermark() {
        return timestampWatermark;
    }
}
