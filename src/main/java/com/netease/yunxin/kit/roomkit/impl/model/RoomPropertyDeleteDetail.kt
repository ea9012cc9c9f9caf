/*
 * Gives the deleted property key and its operator, read from operatorMember.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class RoomPropertyDeleteDetail(
    val key: String,
    @SerializedName("operatorMember")
    val operator: MemberInfo?
)
