package com.netease.yunxin.kit.roomkit.impl.model

/**
 * 加入黑名单事件信息
 *
 * @param userUuid 用户账号
 * @param operatorMember 操作人
 */
internal data class MemberAddToBlacklistDetail(
    val userUuid: String,
    val notifyExt: String?,
    val operatorMember: MemberInfo?
)
