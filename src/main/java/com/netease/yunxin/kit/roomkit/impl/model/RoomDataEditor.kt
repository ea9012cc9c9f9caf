/*
 * RoomDataEditor copies a RoomData's state into its own fields, takes changes through the
 * RoomStatesHolder update methods without writing to the origin, and writes everything back only
 * when commit() is called. Room properties are copied into a separate PropertyHolder that is given
 * an empty three-argument lambda. commit() merges that holder into the origin's with updateFrom.
 * Changes made before commit() stay in the editor.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.impl.live.RoomLiveInfo

internal class RoomDataEditor(
  private val origin: RoomData
): RoomStatesHolder {
  private var whiteboardSharingUuid: String? = origin.whiteboardSharingUuid
  private var whiteboardStateOperator: String? = origin.whiteboardStateOperator
  private var isAnnotationEnabled: Boolean = origin.isAnnotationEnabled
  private var annotationStateOperator: String? = origin.annotationStateOperator
  override var liveState: RoomLiveInfo? = origin.liveState
  override var waitingRoomState: WaitingRoomProperty = origin.waitingRoomState
  private var roomName: String = origin.roomName
  private var roomMaxMembers: Int = origin.roomMaxMembers
  private var roomExt: String? = origin.roomExt
  private var roomChatMute: RoomMuteInfo? = origin.roomChatMute
  private var roomAudioMute: RoomMuteInfo? = origin.roomAudioMute
  private var roomVideoMute: RoomMuteInfo? = origin.roomVideoMute
  private var cloudRecordId: String? = origin.cloudRecordId
  private var cloudRecordStateOperator: String? = origin.cloudRecordStateOperator
  /**
   * mapValues builds a new map, and each entry is rebuilt from its value and time, so edits here
   * do not change the origin's map until commit().
   */
  override val propertyHolder: PropertyHolder = PropertyHolder(
    origin.propertyHolder.value.mapValues {
      NERoomPropertyValue(it.value.value, it.value.time)
    }
  ){_, _, _ -> }

  /**
   * A null detail still yields a RoomMuteInfo: mute, operator and time are null, but notifyExt is
   * kept.
   */
  private fun convertMuteDetailToRoomMuteInfo(detail: MuteDetail?, notifyExt: String?): RoomMuteInfo {
    return RoomMuteInfo(
      detail?.mute,
      detail?.operatorUserUuid,
      detail?.modifyTime,
      notifyExt
    )
  }

  /**
   * Fields are written back in order; updateWhiteboardSharingMember runs right after the sharing
   * uuid and operator are written, so the origin already holds them when it runs.
   */
  fun commit() {
    origin.updateRoomName(roomName)
    origin.updateRoomMaxMembers(roomMaxMembers)
    origin.updateRoomExt(roomExt)
    origin.updateWhiteboardSharingInfo(whiteboardSharingUuid, whiteboardStateOperator)
    origin.updateWhiteboardSharingMember()
    origin.updateAnnotationInfo(isAnnotationEnabled, annotationStateOperator)
    origin.updateRecordId(cloudRecordId, cloudRecordStateOperator)
    // The mute infos, liveState and waitingRoomState are assigned directly rather than through
    // update methods.
    origin.roomChatMute = roomChatMute
    origin.roomAudioMute = roomAudioMute
    origin.roomVideoMute = roomVideoMute
    origin.liveState = liveState
    origin.waitingRoomState = waitingRoomState
    origin.propertyHolder.updateFrom(propertyHolder)
  }

  override fun updateRoomBanState(
    property: MuteProperty?,
    isPatch: Boolean,
  ) {
    // In a patch, a category is replaced only if its detail exists and modified is true. For
    // example, a patch with only audio modified leaves chat and video unchanged.
    if (isPatch) {
      if (property?.chat != null && property.chat?.modified == true) {
        roomChatMute = convertMuteDetailToRoomMuteInfo(property.chat, property.notifyExt)
      }
      if (property?.audio != null && property.audio?.modified == true) {
        roomAudioMute = convertMuteDetailToRoomMuteInfo(property.audio, property.notifyExt)
      }
      if (property?.video != null && property.video?.modified == true) {
        roomVideoMute = convertMuteDetailToRoomMuteInfo(property.video, property.notifyExt)
      }
    } else {
      roomChatMute = convertMuteDetailToRoomMuteInfo(property?.chat, property?.notifyExt)
      roomAudioMute = convertMuteDetailToRoomMuteInfo(property?.audio, property?.notifyExt)
      roomVideoMute = convertMuteDetailToRoomMuteInfo(property?.video, property?.notifyExt)
    }
  }

  override fun updateRoomName(roomName: String) {
    this.roomName = roomName
  }

  override fun updateRoomMaxMembers(maxMembers: Int) {
    roomMaxMembers = maxMembers
  }

  override fun updateRoomExt(roomExt: String?) {
    this.roomExt = roomExt
  }

  override fun updateWhiteboardSharingInfo(uid: String?, operator: String?) {
    whiteboardSharingUuid = uid
    whiteboardStateOperator = operator
  }

  /**
   * Does nothing in the editor; commit() calls the origin's version instead.
   */
  override fun updateWhiteboardSharingMember() {

  }

  override fun updateAnnotationInfo(isAnnotationEnabled: Boolean, operator: String?) {
    annotationStateOperator = operator
    this.isAnnotationEnabled = isAnnotationEnabled
  }

  override fun updateRecordId(recordId: String?, operator: String?) {
    cloudRecordId = recordId
    cloudRecordStateOperator = operator
  }
}
