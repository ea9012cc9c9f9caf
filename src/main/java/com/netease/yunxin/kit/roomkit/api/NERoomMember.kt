/*
 * Declares a member's identity, role, media and sharing flags, properties, client type, invitation
 * state, and bans with their expiry times and temporary durations.
 */
package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteState

/** A member of a room as the room context sees it. */
interface NERoomMember {
  val uuid: String
  val name: String
  val avatar: String?
  val role: NERoomRole
  val isAudioOn: Boolean
  val isVideoOn: Boolean
  val isAudioConnected: Boolean
  val isInChatroom: Boolean
  val isInRtcChannel: Boolean
  val isSharingScreen: Boolean
  val isSharingSystemAudio: Boolean
  val isSharingWhiteboard: Boolean
  val properties: Map<String, String>
  val clientType: NEClientType
  val ext: String?
  var isInSIPInviting: Boolean
  var isInAppInviting: Boolean
  var inviteState: NERoomMemberInviteState
  val isChatBanned: Boolean
  val isAudioBanned: Boolean
  val isVideoBanned: Boolean
  val chatBanExpireTime: Long
  val audioBanExpireTime: Long
  val videoBanExpireTime: Long
  val tempChatBannedDuration: Long
  val tempAudioBannedDuration: Long
  val tempVideoBannedDuration: Long
}
