package com.netease.lava.nertc.sdk.watermark;

/** One video watermark: an image, a text or a timestamp. */
public class NERtcVideoWatermarkConfig {
    public enum WatermarkType { kNERtcWatermarkTypeImage, kNERtcWatermarkTypeText, kNERtcWatermarkTypeTimestamp }

    public WatermarkType watermarkType;
    public NERtcVideoWatermarkImageConfig imageWatermark;
    public NERtcVideoWatermarkTextConfig textWatermark;
    public NERtcVideoWatermarkTimestampConfig timestampWatermark;

    /** Valid when the config of its type is set. */
    public boolean isValid() {
        if (watermarkType == null) {
            return false;
        }
        switch (watermarkType) {
            case kNERtcWatermarkTypeImage:
                return imageWatermark != null;
            case kNERtcWatermarkTypeText:
                return textWatermark != null;
            default:
                return timestampWatermark != null;
        }
    }
}
