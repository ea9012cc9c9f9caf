package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves operator null when "operatorMember" is absent. RoomExtUpdateEvent.operatorUuid
 * then gives "".
 */
internal data class RoomExtUpdateDetail(
    val ext: String?,
    @SerializedName("operatorMember")
    val operator: MemberInfo
)
