/*
 * One departed member's identity, role and optional leave reason.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MemberLeaveInfo(
    val userUuid: String,
    val rtcUid: String,
    val userName: String,
    val role: String,
    val reason: MemberLeaveReason?
) {

    /**
     * Leaves out rtcUid; reason prints as null when absent.
     */
    override fun toString(): String {
        return "MemberLeave($userName, $userUuid, $role, $reason)"
    }
}
