package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * member leaves the waiting room event
 */
internal class MemberLeaveWaitingRoomEvent(
    override val appKey: String?,
    override val roomUuid: String?,
    override val cmd: Int,
    @SerializedName("data") val detail: MemberLeaveWaitingRoomDetail
) : RoomEvent
