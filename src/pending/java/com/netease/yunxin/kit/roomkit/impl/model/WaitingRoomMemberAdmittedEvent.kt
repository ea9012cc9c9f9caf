package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads detail from "data"; cmd is a plain Int and cannot be null.
 */
class WaitingRoomMemberAdmittedEvent(
    private val appKey: String?,
    private val roomUuid: String?,
    private val cmd: Int,
    @SerializedName("data") val detail: WaitingRoomMemberAdmittedDetail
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
