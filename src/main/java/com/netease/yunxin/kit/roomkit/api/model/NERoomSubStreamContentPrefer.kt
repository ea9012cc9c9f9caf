/*
 * Screen-share content preference, mapped by ordinal to the RTC SDK's sub-stream content
 * preference or looked up from a stored integer.
 */
package com.netease.yunxin.kit.roomkit.api.model

import com.netease.lava.nertc.sdk.video.NERtcScreenConfig

/**
 * 屏幕共享辅流编码链路内容首选项
 */
enum class NERoomSubStreamContentPrefer(val value: Int) {

    /**
     * 动效视频内容，由动效视频编码链路进行编码，低帧率、高分辨率，如：屏幕只用来展示 PPT。
     */
    MOTION(0),

    /**
     * 细节视频内容，由细节视频编码链路进行编码，高帧率、低分辨率，如：屏幕只用来展示游戏，安卓支持
     */
    DETAILS(1);

    companion object {
        fun convertToNERtcScreenContentPrefer(
            prefer: NERoomSubStreamContentPrefer
        ): NERtcScreenConfig.NERtcSubStreamContentPrefer {
            // Value 1 selects the RTC enum's second constant. first throws if no ordinal matches.
            return NERtcScreenConfig.NERtcSubStreamContentPrefer.values()
                .first { it.ordinal == prefer.value }
        }

        /**
         * Unknown integers return null rather than a default.
         */
        fun fromValue(value: Int) = values().find { it.value == value }
    }
}
