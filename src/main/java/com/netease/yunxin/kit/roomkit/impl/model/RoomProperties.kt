/*
 * Holds a room's property groups as one Gson-mapped object, with one nullable field per group and
 * free-form entries kept in extraProperties by name.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.impl.live.RoomLiveInfo

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null; the chatroom field is read from the JSON key
 * chatRoom.
 */
internal data class RoomProperties(
    @SerializedName("chatRoom") val chatroom: ChatroomProperty? = null,
    val waitingRoom: WaitingRoomProperty? = null,
    val whiteboard: WhiteboardProperty? = null,
    val annotation: AnnotationProperty? = null,
    val live: RoomLiveInfo? = null,
    val rtc: RtcProperty? = null,
    val record: RecordProperty? = null,
    val wbSharingUuid: WhiteboardSharingUuidProperty? = null,
    val extraProperties: Map<String, NERoomPropertyValue>? = null,
    val mute: MuteProperty? = null,
    val sip: SipCidProperty? = null,
    val roomSeat: RoomSeatProperty? = null,
    val roomProfile: RoomProfileProperty? = null
)
