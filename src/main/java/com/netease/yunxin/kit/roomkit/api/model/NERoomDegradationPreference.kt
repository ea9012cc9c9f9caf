/*
 * Maps the room-level encoder degradation choice to the RTC SDK's degradation preference and looks
 * it up from a stored integer. Each constant's value drives both lookups.
 */
package com.netease.yunxin.kit.roomkit.api.model

import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig

/**
 * 编码发生网络抖动、带宽被限制时调整帧率（画质不变）还是调整画质（帧率不变）。
 */
enum class NERoomDegradationPreference(val value: Int) {
    /**
     * 默认（ 即 [DEGRADATION_BALANCED]）
     */
    DEGRADATION_DEFAULT(0),

    /**
     * 分辨率优先
     */
    DEGRADATION_MAINTAIN_FRAMERATE(1),

    /**
     * 帧率优先
     */
    DEGRADATION_MAINTAIN_QUALITY(2),

    /**
     * 自动调整帧率和分辨率
     */
    DEGRADATION_BALANCED(3);

    companion object {
        fun convertToNERtcDegradationPreference(
            rate: NERoomDegradationPreference
        ): NERtcEncodeConfig.NERtcDegradationPreference {
            // Matches on the RTC enum's declaration position, not its name, so value 3 picks its
            // fourth constant. first throws if no ordinal equals the value.
            return NERtcEncodeConfig.NERtcDegradationPreference.values().first {
                it.ordinal == rate.value
            }
        }

        /**
         * Unknown integers return null.
         */
        fun fromValue(value: Int) = values().find { it.value == value }
    }
}
