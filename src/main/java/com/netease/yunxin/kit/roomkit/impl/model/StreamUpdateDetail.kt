/*
 * Holds a member's updated streams, room and operator; Gson fills operator from the operatorMember
 * key.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class StreamUpdateDetail(
    val streams: StreamsInfo, val member: MemberInfo,
    @SerializedName("operatorMember")
    val operator: MemberInfo,
    val roomUuid: String
)
