/*
 * Mutable room-wide state: live and waiting-room state are set directly, the rest changes only
 * through the update methods.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.impl.live.RoomLiveInfo

internal interface RoomStatesHolder {
  var liveState: RoomLiveInfo?

  var waitingRoomState: WaitingRoomProperty

  val propertyHolder: PropertyHolder

  fun updateRoomExt(roomExt: String?)

  fun updateRoomName(roomName: String)

  fun updateRoomBanState(mute: MuteProperty?, isPatch: Boolean)

  fun updateWhiteboardSharingInfo(uuid: String?, operatorUuid: String?)

  /**
   * Takes no arguments, so it works from the sharing info already held.
   */
  fun updateWhiteboardSharingMember()

  fun updateRoomMaxMembers(roomMaxMembers: Int)

  fun updateRecordId(cloudRecordId: String?, operatorUuid: String?)

  fun updateAnnotationInfo(isEnabled: Boolean, operatorUuid: String?)
}
