package com.netease.yunxin.lite.model;

/**
 * Video codec mode related options
 */
public interface LiteSDKVideoCodecMode {

    /**
     * use software video codec(for example: X264 X265 LibResmpmeg)
     */
    int kLiteSDKVideoCodecModeSW = 0;

    /**
     * use hardware video codec
     */
    int kLiteSDKVideoCodecModeHW = 1;

    /**
     * use default mode
     */
    int kLiteSDKVideoCodecModeDefault = -1;
}
