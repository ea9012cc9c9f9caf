package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * The payload comes from the JSON "data" field; appKey and roomUuid are nullable.
 */
class WaitingRoomHostInfoChangedEvent(
    private val appKey: String?,
    private val roomUuid: String?,
    private val cmd: Int,
    @SerializedName("data") val detail: WaitingRoomHostInfoChangedDetail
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
