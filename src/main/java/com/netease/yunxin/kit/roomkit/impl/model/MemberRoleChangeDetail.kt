/*
 * Payload pairing a member's new role string with that member's info.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MemberRoleChangeDetail(
    val role: String,
    val member: MemberInfo
)
