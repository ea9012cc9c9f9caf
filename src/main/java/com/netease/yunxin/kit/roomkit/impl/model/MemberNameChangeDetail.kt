package com.netease.yunxin.kit.roomkit.impl.model

/**
 * Modify the user's userName
 */
internal data class MemberNameChangeDetail(
    val userName: String,

    val member: MemberInfo,

    /** request operator */
    val operatorMember: MemberInfo?
)
