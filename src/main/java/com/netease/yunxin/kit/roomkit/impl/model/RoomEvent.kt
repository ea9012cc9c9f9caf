package com.netease.yunxin.kit.roomkit.impl.model

/** An event of a room that the server pushes: its command number and the room it belongs to. */
internal interface RoomEvent {
  val appKey: String?

  val roomUuid: String?

  val cmd: Int
}

/** A room event in the room's numbered sequence; snapshot may carry the room state after it. */
internal interface SequenceRoomEvent : RoomEvent {
  val sequence: Int

  val snapshot: String?
}
