/*
 * Holds a deleted stream's type, member, room and operator, which Gson reads from the
 * operatorMember key.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class StreamDeleteDetail(
    val streamType: String,
    val member: MemberInfo,
    val roomUuid: String,
    @SerializedName("operatorMember")
    val operator: MemberInfo
)
