/*
 * Holds the mutable settings for the in-room screen-share video stream, each starting at a
 * default: a standard profile, motion content, the default frame rate, zero rates and
 * quality-preserving degradation. A caller sets the fields it needs, and toString reports the
 * current values.
 */
package com.netease.yunxin.kit.roomkit.api.model

/**
 * 会中屏幕共享配置参数
 */
class NERoomVideoSubStreamConfiguration {

    /**
     * 视频分辨率，默认值 [NERoomVideoProfileType.STANDARD]
     */
    var videoProfile = NERoomVideoProfileType.STANDARD

    /**
     * 视频内容传输策略，默认值 [NERoomSubStreamContentPrefer.MOTION]：代表运动场景
     */
    var contentPrefer = NERoomSubStreamContentPrefer.MOTION

    /**
     * 最小帧率
     */
    var minFrameRate: Int = 0

    /**
     * 最大帧率，默认值 [NERoomVideoFrameRate.FPS_DEFAULT]
     */
    var frameRate: NERoomVideoFrameRate = NERoomVideoFrameRate.FPS_DEFAULT

    /**
     * 码率
     */
    var bitrate: Int = 0

    /**
     * 最小码率，与 minFrameRate 配合使用
     */
    var minBitrate: Int = 0

    /**
     * 降级策略
     */
    var degradationPrefer: NERoomDegradationPreference =
        NERoomDegradationPreference.DEGRADATION_MAINTAIN_QUALITY

    /**
     * Reads each value at call time, so with the defaults the text shows minFrameRate=0, bitrate=0
     * and minBitrate=0; degradationPrefer does not appear in it.
     */
    override fun toString(): String {
        return "NERoomVideoSubStreamConfiguration(videoProfile=$videoProfile, contentPrefer=$contentPrefer, minFrameRate=$minFrameRate, frameRate=$frameRate, bitrate=$bitrate, minBitrate=$minBitrate)"
    }
}
