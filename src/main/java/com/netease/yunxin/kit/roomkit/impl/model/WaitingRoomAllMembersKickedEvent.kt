/*
 * Gson model of a waiting-room event in which all members are kicked; the JSON "data" object fills
 * detail.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal class WaitingRoomAllMembersKickedEvent(
    override val appKey: String?,
    override val roomUuid: String?,
    override val cmd: Int,
    @SerializedName("data") val detail: WaitingRoomAllMembersKickedDetail
) : RoomEvent
