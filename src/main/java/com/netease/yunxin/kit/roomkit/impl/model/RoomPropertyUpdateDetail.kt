/*
 * Pairs the updated room properties with the operator, read from operatorMember, which may be
 * null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class RoomPropertyUpdateDetail(
    val properties: RoomProperties,
    @SerializedName("operatorMember")
    val operator: MemberInfo?
)
