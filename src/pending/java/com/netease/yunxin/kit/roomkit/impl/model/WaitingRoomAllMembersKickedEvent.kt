package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills detail from the JSON field "data"; appKey and roomUuid may come back null.
 */
class WaitingRoomAllMembersKickedEvent(
    private val appKey: String?,
    private val roomUuid: String?,
    private val cmd: Int,
    @SerializedName("data") val detail: WaitingRoomAllMembersKickedDetail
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
