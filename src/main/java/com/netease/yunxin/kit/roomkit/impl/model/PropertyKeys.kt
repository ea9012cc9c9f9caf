package com.netease.yunxin.kit.roomkit.impl.model

/**
 * Wire names of room and member properties. Constant names do not always match their strings: SEAT
 * is "roomSeat" and CHATROOM is "chatRoom".
 */
internal object PropertyKeys {
  const val ROOM_PROFILE = "roomProfile"

  const val MUTE = "mute"

  const val SIP = "sip"

  const val AUDIO_DISCONNECTED = "audioDisconnected"

  const val RTC = "rtc"

  const val RECORD = "record"

  const val CHATROOM = "chatRoom"

  const val LIVE = "live"

  const val LOCK = "lock"

  const val ANNOTATION = "annotation"

  const val ANNOTATION_STATE = "annotationState"

  const val WHITEBOARD = "whiteboard"

  const val WHITEBOARD_SHARING_UUID = "wbSharingUuid"

  const val BLACKLIST = "blacklist"

  const val WAITING_ROOM = "waitingRoom"

  const val SEAT = "roomSeat"

  const val SEAT_APPLY_MODE = "applyMode"

  const val SEAT_INVITE_MODE = "inviteMode"

  const val SEAT_COUNT = "seatCount"

  /** Member property keys reserved for internal use. */
  val internalUseMemberPropertyKeys: Set<String> = setOf(AUDIO_DISCONNECTED)

  val internalUseRoomPropertyKeys: Set<String> =
    setOf(LOCK, WHITEBOARD_SHARING_UUID, SIP, SEAT, ROOM_PROFILE, WAITING_ROOM, BLACKLIST)
}
