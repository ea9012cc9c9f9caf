/*
 * Gson model of a waiting-room member rename; the JSON "data" object fills detail, which holds the
 * member and the operator.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal class WaitingRoomMemberNameChangedEvent(
    override val appKey: String?,
    override val roomUuid: String?,
    override val cmd: Int,
    @SerializedName("data") val detail: WaitingRoomMemberNameChangedDetail
) : RoomEvent
