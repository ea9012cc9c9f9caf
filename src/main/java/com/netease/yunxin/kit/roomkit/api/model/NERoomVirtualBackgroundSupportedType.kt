/*
 * Describes how far the device supports virtual backgrounds, built from an integer code.
 */
package com.netease.yunxin.kit.roomkit.api.model

enum class NERoomVirtualBackgroundSupportedType {
    /**
     * 支持虚拟背景
     */

    VIRTUAL_BACKGROUND_SUPPORT_FULL,

    /**
     * 不支持虚拟背景，硬件能力限制
     */
    VIRTUAL_BACKGROUND_SUPPORT_HARDWARE_LIMIT,

    /**
     * 不支持虚拟背景，性能能力限制
     */
    VIRTUAL_BACKGROUND_SUPPORT_PERFORMANCE_LIMIT;

    companion object {
        /**
         * Codes 0, 1 and 2 follow declaration order; any other code, such as 3 or -1, falls back
         * to full support instead of failing.
         */
        fun fromInt(value: Int): NERoomVirtualBackgroundSupportedType {
            return when (value) {
                0 -> VIRTUAL_BACKGROUND_SUPPORT_FULL
                1 -> VIRTUAL_BACKGROUND_SUPPORT_HARDWARE_LIMIT
                2 -> VIRTUAL_BACKGROUND_SUPPORT_PERFORMANCE_LIMIT
                else -> VIRTUAL_BACKGROUND_SUPPORT_FULL
            }
        }
    }
}
