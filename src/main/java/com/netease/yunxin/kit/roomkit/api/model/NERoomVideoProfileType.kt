/*
 * Push-stream resolution levels keyed by integer value, with only a reverse lookup from that
 * value.
 */
package com.netease.yunxin.kit.roomkit.api.model

/**
 * 房间推流分辨率规格
 */
enum class NERoomVideoProfileType(val value: Int) {
    /**
     * 180 * 180 分辨率用于推流的最小分辨率
     */
    LOWEST(0),

    /**
     * 320 * 240 分辨率
     */
    LOW(1),

    /**
     * 640 * 480 分辨率
     */
    STANDARD(2),

    /**
     * 1280 * 720 分辨率
     */
    HD720P(3),

    /**
     * 1920 * 1080 分辨率
     */
    HD1080P(4),

    /**
     * 用于跳过视频支持：比 LOWEST 分辨率更低的分辨率设置，在屏幕共享时也可用于设置主流
     */
    FAKE(5);

    companion object {

        /**
         * Returns null for any number outside 0 to 5.
         */
        fun fromValue(value: Int) = values().find { it.value == value }
    }
}
