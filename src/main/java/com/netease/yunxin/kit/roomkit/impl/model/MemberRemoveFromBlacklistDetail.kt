/*
 * Payload naming the unblacklisted user, an optional notify extension and an optional operating
 * member.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MemberRemoveFromBlacklistDetail(
    val userUuid: String,
    val notifyExt: String?,
    val operatorMember: MemberInfo?
)
