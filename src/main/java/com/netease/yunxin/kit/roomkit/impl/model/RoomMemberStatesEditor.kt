/*
 * Stages edits to a RoomMemberStatesHolder. The constructor copies every member state from the
 * origin into this editor, callers change the editor's fields, and commit() writes a chosen subset
 * back onto the origin in one pass. Operator records and the property holder are rebuilt as
 * separate objects at construction. Edits to them stay in the editor until commit() pushes them
 * into the origin's existing instances through updateFrom.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NEClientType
import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteState

/**
 * The editor itself implements RoomMemberStatesHolder, so it can be passed wherever a holder is
 * read while changes are still pending.
 */
internal class RoomMemberStatesEditor(private val origin: RoomMemberStatesHolder) :
  RoomMemberStatesHolder {
  override val uuid: String
  override var name: String
  override var avatar: String?
  override var role: RoomRole
  override var isAudioOn: Boolean
  override var isAudioConnected: Boolean
  override var isVideoOn: Boolean
  override var isInRtcChannelOnClientSide: Boolean
  override var isInRtcChannelOnServerSide: Boolean
  override var isInRtcChannel: Boolean
  override var isChatBanned: Boolean
  override var chatBanExpireTime: Long
  override var tempChatBannedDuration: Long
  override var isAudioBanned: Boolean
  override var audioBanExpireTime: Long
  override var tempAudioBannedDuration: Long
  override var isVideoBanned: Boolean
  override var videoBanExpireTime: Long
  override var tempVideoBannedDuration: Long
  override var isInChatroom: Boolean
  override var isSharingScreen: Boolean
  override var isSharingSystemAudio: Boolean
  override var isSharingWhiteboard: Boolean
  override var properties: Map<String, String>
  override val propertyHolder: PropertyHolder
  override var nameOperator: String?
  override val clientType: NEClientType
  override var ext: String?
  override val audioStateOperatorRecord: OperatorRecord
  override val videoStateOperatorRecord: OperatorRecord
  override val screenShareStateOperatorRecord: OperatorRecord
  override val whiteboardShareStateOperatorRecord: OperatorRecord
  override var chatMute: MemberMuteInfo
  override var audioMute: MemberMuteInfo
  override var videoMute: MemberMuteInfo
  override var stateInfo: MemberStateInfo?
  override var isInSIPInviting: Boolean
  override var inviteState: NERoomMemberInviteState
  override var isInAppInviting: Boolean

  init {
    uuid = origin.uuid
    name = origin.name
    avatar = origin.avatar
    role = origin.role
    isAudioOn = origin.isAudioOn
    isAudioConnected = origin.isAudioConnected
    isVideoOn = origin.isVideoOn
    isInRtcChannelOnClientSide = origin.isInRtcChannelOnClientSide
    isInRtcChannelOnServerSide = origin.isInRtcChannelOnServerSide
    isInRtcChannel = origin.isInRtcChannel
    isChatBanned = origin.isChatBanned
    chatBanExpireTime = origin.chatBanExpireTime
    tempChatBannedDuration = origin.tempChatBannedDuration
    isAudioBanned = origin.isAudioBanned
    audioBanExpireTime = origin.audioBanExpireTime
    tempAudioBannedDuration = origin.tempAudioBannedDuration
    isVideoBanned = origin.isVideoBanned
    videoBanExpireTime = origin.videoBanExpireTime
    tempVideoBannedDuration = origin.tempVideoBannedDuration
    isInChatroom = origin.isInChatroom
    isSharingScreen = origin.isSharingScreen
    isSharingSystemAudio = origin.isSharingSystemAudio
    isSharingWhiteboard = origin.isSharingWhiteboard
    // Only the map reference is taken here. commit() never assigns properties back, so property
    // edits reach the origin only through propertyHolder.
    properties = origin.properties
    // Snapshot of the origin's properties; changes are only pushed back on commit()
    propertyHolder =
      PropertyHolder(
        linkedMapOf<String, NERoomPropertyValue>().also {
          // Each entry is rebuilt as a new NERoomPropertyValue with the same value and time. The
          // holder is given a callback that ignores all three of its arguments.
          origin.propertyHolder.value.forEach { (key, value) ->
            it[key] = NERoomPropertyValue(value.value, value.time)
          }
        }) { _, _, _ ->
        }
    nameOperator = origin.nameOperator
    clientType = origin.clientType
    ext = origin.ext
    // Fresh records filled by updateFrom, so changing them leaves the origin's records untouched
    // until commit().
    audioStateOperatorRecord = OperatorRecord().also { it.updateFrom(origin.audioStateOperatorRecord) }
    videoStateOperatorRecord = OperatorRecord().also { it.updateFrom(origin.videoStateOperatorRecord) }
    screenShareStateOperatorRecord =
      OperatorRecord().also { it.updateFrom(origin.screenShareStateOperatorRecord) }
    whiteboardShareStateOperatorRecord =
      OperatorRecord().also { it.updateFrom(origin.whiteboardShareStateOperatorRecord) }
    chatMute = origin.chatMute
    audioMute = origin.audioMute
    videoMute = origin.videoMute
    stateInfo = origin.stateInfo
    isInSIPInviting = origin.isInSIPInviting
    inviteState = origin.inviteState
    isInAppInviting = origin.isInAppInviting
  }

  /**
   * Writes back name, avatar, role, the audio, video, screen and whiteboard states with their
   * operator records, ext, the server-side RTC flag, the chatroom flag, the three mute infos,
   * properties, nameOperator and stateInfo. The client-side and combined RTC flags, ban fields,
   * properties map, and SIP and in-app invite fields are not written, so edits to them are
   * dropped.
   */
  fun commit() {
    // Inside apply, bare names refer to the origin, so every editor value must be qualified with
    // this@RoomMemberStatesEditor. An unqualified right-hand side would assign the origin's value
    // to itself.
    origin.apply {
      name = this@RoomMemberStatesEditor.name
      avatar = this@RoomMemberStatesEditor.avatar
      role = this@RoomMemberStatesEditor.role
      // Operator records are val on the holder, so they are merged in place with updateFrom rather
      // than reassigned. Each one is updated just before its matching on or sharing flag.
      audioStateOperatorRecord.updateFrom(this@RoomMemberStatesEditor.audioStateOperatorRecord)
      isAudioOn = this@RoomMemberStatesEditor.isAudioOn
      isAudioConnected = this@RoomMemberStatesEditor.isAudioConnected
      videoStateOperatorRecord.updateFrom(this@RoomMemberStatesEditor.videoStateOperatorRecord)
      isVideoOn = this@RoomMemberStatesEditor.isVideoOn
      ext = this@RoomMemberStatesEditor.ext
      isInRtcChannelOnServerSide = this@RoomMemberStatesEditor.isInRtcChannelOnServerSide
      isInChatroom = this@RoomMemberStatesEditor.isInChatroom
      screenShareStateOperatorRecord.updateFrom(
        this@RoomMemberStatesEditor.screenShareStateOperatorRecord
      )
      isSharingScreen = this@RoomMemberStatesEditor.isSharingScreen
      isSharingSystemAudio = this@RoomMemberStatesEditor.isSharingSystemAudio
      whiteboardShareStateOperatorRecord.updateFrom(
        this@RoomMemberStatesEditor.whiteboardShareStateOperatorRecord
      )
      isSharingWhiteboard = this@RoomMemberStatesEditor.isSharingWhiteboard
      chatMute = this@RoomMemberStatesEditor.chatMute
      audioMute = this@RoomMemberStatesEditor.audioMute
      videoMute = this@RoomMemberStatesEditor.videoMute
      // propertyHolder is likewise merged in place from the editor's snapshot.
      propertyHolder.updateFrom(this@RoomMemberStatesEditor.propertyHolder)
      nameOperator = this@RoomMemberStatesEditor.nameOperator
      stateInfo = this@RoomMemberStatesEditor.stateInfo
    }
  }
}
