/*
 * Encoding frame-rate level whose integer value is the frame rate itself. It is converted to the
 * RTC SDK's frame-rate enum or looked up from a stored integer.
 */
package com.netease.yunxin.kit.roomkit.api.model

import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig

/**
 * 视频编码帧率等级
 */
enum class NERoomVideoFrameRate(val value: Int) {

    /**
     * 默认（480p、720p、1080p 对应的帧率是
     * 15fps、15fps、25fps；自定义分辨率宽或高大于1080P的，则为 15fps）
     */
    FPS_DEFAULT(0),

    /**
     * 7 帧/秒
     */
    FPS_7(7),

    /**
     * 10 帧/秒
     */
    FPS_10(10),

    /**
     * 15 帧/秒
     */
    FPS_15(15),

    /**
     * 24 帧/秒
     */
    FPS_24(24),

    /**
     * 30 帧/秒
     */
    FPS_30(30),

    /**
     * 60 帧/秒
     */
    FPS_60(60);

    companion object {
        fun convertToNERtcVideoFrameRate(rate: NERoomVideoFrameRate): NERtcEncodeConfig.NERtcVideoFrameRate {
            // Matches on the RTC enum's value, not its ordinal, so FPS_24 finds the RTC constant
            // whose value is 24. first throws if none has that value.
            return NERtcEncodeConfig.NERtcVideoFrameRate.values().first { it.value == rate.value }
        }

        /**
         * Returns null for rates outside the list, such as 25.
         */
        fun fromValue(value: Int) = values().find { it.value == value }
    }
}
