package com.netease.yunxin.kit.roomkit.impl.model

import z1.c_2 as SerializedName

/**
 * properties is required, while operator may be null, as in deletes.
 */
data class RoomPropertyUpdateDetail(
    val properties: RoomProperties,
    @SerializedName("operatorMember")
    val operator: MemberInfo?
)
