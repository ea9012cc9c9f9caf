/*
 * Gson reads the JSON key parent into fromRoomUuid, the member's source room.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class MemberRelayInfo(
    @field:SerializedName("parent") val fromRoomUuid: String
)
