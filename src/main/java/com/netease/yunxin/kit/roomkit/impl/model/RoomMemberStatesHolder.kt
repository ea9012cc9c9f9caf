package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteState

/**
 * A member's state as the kit holds it: the public member view plus the writable parts and the
 * records of who changed what.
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
