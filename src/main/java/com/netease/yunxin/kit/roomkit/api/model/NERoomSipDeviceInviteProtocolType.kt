package com.netease.yunxin.kit.roomkit.api.model

/**
 * 呼叫协议
 * IP ip模式呼叫
 * H323 h323模式
 */
enum class NERoomSipDeviceInviteProtocolType(val value: Int) {
    /**
     * 呼叫协议
     * IP ip模式呼叫
     * H323 h323模式
     */
    IP(1),
    H323(2);

    companion object {
        /**
         * Unknown values, including 0 and negatives, map to IP rather than failing.
         */
        fun fromValue(value: Int): NERoomSipDeviceInviteProtocolType {
            return when (value) {
                1 -> IP
                2 -> H323
                else -> IP
            }
        }
    }
}
