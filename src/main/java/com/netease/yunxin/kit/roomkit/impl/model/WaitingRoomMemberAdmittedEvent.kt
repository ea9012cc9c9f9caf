/*
 * Gson model of a waiting-room member admission; the JSON "data" object fills detail, which names
 * the admitted member.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal class WaitingRoomMemberAdmittedEvent(
    override val appKey: String?,
    override val roomUuid: String?,
    override val cmd: Int,
    @SerializedName("data") val detail: WaitingRoomMemberAdmittedDetail
) : RoomEvent
