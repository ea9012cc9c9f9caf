/*
 * A room member whose state can be set: it declares NERoomMember's fields as vars and adds mute
 * details, state info, properties and operator records.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteState

/**
 * Room users' states information and more room users' related information. Internal use for
 * managing room members' state.
 */
internal interface RoomMemberStatesHolder : NERoomMember {
  override var name: String

  override var avatar: String?

  override var role: RoomRole

  override var inviteState: NERoomMemberInviteState

  override var isInSIPInviting: Boolean

  override var isInAppInviting: Boolean

  override var isInChatroom: Boolean

  override var isAudioConnected: Boolean

  override var isSharingSystemAudio: Boolean

  override var isSharingScreen: Boolean

  override var isSharingWhiteboard: Boolean

  /**
   * RTC channel presence is kept twice, as the server reports it and as the client sees it, so the
   * two values can differ.
   */
  var isInRtcChannelOnServerSide: Boolean

  var isInRtcChannelOnClientSide: Boolean

  var nameOperator: String?

  var stateInfo: MemberStateInfo?

  var audioMute: MemberMuteInfo

  var videoMute: MemberMuteInfo

  var chatMute: MemberMuteInfo

  val propertyHolder: PropertyHolder

  override var isAudioOn: Boolean

  override var isVideoOn: Boolean

  override var ext: String?

  val audioStateOperatorRecord: OperatorRecord

  val videoStateOperatorRecord: OperatorRecord

  val screenShareStateOperatorRecord: OperatorRecord

  val whiteboardShareStateOperatorRecord: OperatorRecord
}
