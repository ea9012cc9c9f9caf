/*
 * Invite type of a room member, decoded from an integer raw value.
 */
package com.netease.yunxin.kit.roomkit.api.model

/**
 * 房间成员的邀请类型
 */
enum class NERoomMemberInviteType(val rawValue: Int) {
    /**
     * 未知
     */
    UNKNOWN(0),

    /**
     * 呼叫SIP 设备
     */
    SIP(1),

    /**
     * 呼叫APP 设备
     */
    APP(2);

    companion object {
        /**
         * Null or unmatched values such as 3 fall back to UNKNOWN. 1 gives SIP and 2 gives APP.
         */
        fun fromRawValue(integer: Int?): NERoomMemberInviteType {
            NERoomMemberInviteType.values().forEach {
                if (it.rawValue == integer) {
                    return it
                }
            }
            return NERoomMemberInviteType.UNKNOWN
        }
    }
}
