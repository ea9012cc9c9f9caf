/*
 * Invite state of a called room member, decoded from an integer raw value by a linear scan that
 * falls back to UNKNOWN.
 */
package com.netease.yunxin.kit.roomkit.api.model

/**
 * 房间呼叫成员的邀请状态
 */
enum class NERoomMemberInviteState(val rawValue: Int) {
    /**
     * 未知
     */
    UNKNOWN(0),

    /**
     * 等待邀请呼叫
     */
    WAITING_CALL(1),

    /**
     * 正在呼叫
     */
    CALLING(2),

    /**
     * 成员拒绝
     */
    REJECTED(3),

    /**
     * 呼叫无响应
     */
    NO_ANSWER(4),

    /**
     * 呼叫出错
     */
    ERROR(5),

    /**
     * 成员被移除
     */
    REMOVED(6),

    /**
     * 成员取消
     */
    CANCELED(7),

    /**
     * 等待用户加入
     */
    WAITING_JOIN(8),

    /**
     * 成员正忙
     */
    BUSY(9);

    companion object {
        /**
         * Accepts null. Null or an unmatched number such as 42 returns UNKNOWN instead of
         * throwing, while 9 returns BUSY.
         */
        fun fromRawValue(integer: Int?): NERoomMemberInviteState {
            NERoomMemberInviteState.values().forEach {
                if (it.rawValue == integer) {
                    return it
                }
            }
            return NERoomMemberInviteState.UNKNOWN
        }
    }
}
