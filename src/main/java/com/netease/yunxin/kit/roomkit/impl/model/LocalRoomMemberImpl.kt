/*
 * Extends RoomMemberImpl for the local user with RTC credentials, whiteboard and annotation
 * permissions, and a waiting-room status held in a state flow. The status starts from the enabled
 * flag and changes only through updateMyWaitingRoomState. It drives isInWaitingRoom, and observers
 * read it through the read-only myWaitingRoomState. getOneshotRtcToken hands out the RTC token and
 * clears it.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NEClientType
import com.netease.yunxin.kit.roomkit.impl.waitingroom.MyWaitingRoomState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class LocalRoomMemberImpl(
  userUuid: String,
  userName: String,
  userIcon: String?,
  role: RoomRole,
  isSelf: Boolean = false,
  isHost: Boolean = false,
  isCoHost: Boolean = false,
  isInvited: Boolean = false,
  hasVideo: Boolean = false,
  hasAudio: Boolean = false,
  hasScreen: Boolean = false,
  nickname: String? = null,
  var rtcKey: String? = null,
  var rtcToken: String? = null,
  var wbAuth: WhiteBoardAuth? = null,
  var annotationAuth: WhiteBoardAuth? = null,
  chatMute: MemberMuteInfo,
  audioMute: MemberMuteInfo,
  videoMute: MemberMuteInfo,
  properties: Map<String, NERoomPropertyValue>? = null,
  clientType: NEClientType,
  tag: String?,
  enabled: Boolean
) : RoomMemberImpl(
  userUuid,
  nickname,
  userName,
  userIcon,
  role,
  isSelf,
  isHost,
  isCoHost,
  isInvited,
  hasVideo,
  hasAudio,
  hasScreen,
  chatMute,
  audioMute,
  videoMute,
  enabled,
  properties,
  clientType,
  tag
) {

  override val isInWaitingRoom: Boolean
    get() {
      // True only for status 1 or 2, so a member built with enabled = true reads true and one
      // built with enabled = false (status 3) reads false.
      return _myWaitingRoomState.value.status == 1 || _myWaitingRoomState.value.status == 2
    }

  /**
   * The getter above reads this only when called, so declaring it after that getter does not leave
   * it uninitialized.
   */
  private val _myWaitingRoomState: MutableStateFlow<MyWaitingRoomState> = MutableStateFlow(
    MyWaitingRoomState(
      if (enabled) 1 else 3,
      -1
    )
  )

  /**
   * 本端用户等候室状态变更
   */
  val myWaitingRoomState: StateFlow<MyWaitingRoomState> = _myWaitingRoomState

  fun updateMyWaitingRoomState(status: Int, subStatus: Int) {
    // A call with the current status is ignored even when subStatus differs, so a sub-status
    // change alone never reaches collectors.
    if (status != _myWaitingRoomState.value.status) {
      _myWaitingRoomState.value = MyWaitingRoomState(status, subStatus)
    }
  }

  /**
   * A second call returns null until rtcToken is assigned again.
   */
  fun getOneshotRtcToken(): String? {
    val rtcToken = rtcToken
    this.rtcToken = null
    return rtcToken
  }
}
