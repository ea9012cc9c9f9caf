package com.netease.yunxin.kit.roomkit.impl.model

import z1.c_2 as SerializedName

/**
 * operator is nullable, so a delete may name no member.
 */
data class RoomPropertyDeleteDetail(
    val key: String,
    @SerializedName("operatorMember")
    val operator: MemberInfo?
)
