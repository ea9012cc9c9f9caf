package com.netease.yunxin.kit.roomkit.impl.model

/**
 * SIP拨号状态回调数据
 *
 * @param appKey 应用key
 * @param roomUuid 房间uuid
 * @param member SIP成员信息
 * @param operatorMember 操作者信息
 */
internal data class SIPInviteStateChangeData(
    val appKey: String?,
    val roomUuid: String,
    val member: MemberInfo,
    val operatorMember: MemberInfo?
)
