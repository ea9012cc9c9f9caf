package com.netease.yunxin.kit.roomkit.impl.model

import z1.c_2

/**
 * JSON "member" fills operated and "operatorMember" fills operator.
 */
data class MemberPropertyUpdateDetail(
    val properties: MemberProperties,
    @c_2("member")
    val operated: MemberInfo,
    @c_2("operatorMember")
    val operator: MemberInfo
)
