package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * {
 * "cmd":76,
 * "data":{
 * "opNum":34,
 * "member":{
 * "userUuid":"1",
 * "type":"member"
 * },
 * "total":1
 * },
 * "roomUuid":"-1"
 * }
 */
internal class MemberJoinWaitingRoomEvent(
    override val appKey: String?,
    override val roomUuid: String?,
    override val cmd: Int,
    @SerializedName("data")
    val detail: MemberJoinWaitingRoomDetail
) : RoomEvent
