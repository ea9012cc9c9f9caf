/*
 * Gson model of a waiting-room host-info change; the JSON "data" object fills detail, which holds
 * the host list.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal class WaitingRoomHostInfoChangedEvent(
    override val appKey: String?,
    override val roomUuid: String?,
    override val cmd: Int,
    @SerializedName("data") val detail: WaitingRoomHostInfoChangedDetail
) : RoomEvent
