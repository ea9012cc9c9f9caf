package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads detail from "data"; appKey and roomUuid may arrive as null.
 */
class WaitingRoomMemberNameChangedEvent(
    private val appKey: String?,
    private val roomUuid: String?,
    private val cmd: Int,
    @SerializedName("data") val detail: WaitingRoomMemberNameChangedDetail
) : RoomEvent {

    override fun getAppKey(): String? {
        return appKey
    }

    override fun getRoomUuid(): String? {
        return roomUuid
    }

    override fun getCmd(): Int {
        return cmd
    }
}
