package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomAppInviteController
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.NERoomSIPController
import com.netease.yunxin.kit.roomkit.api.NERoomWhiteboardController
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType
import com.netease.yunxin.kit.roomkit.api.model.NERoomBlacklistMember
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomParams
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.LocalRoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.Snapshot
import com.netease.yunxin.kit.roomkit.impl.model.castUnit
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class RoomContextImpl(val params: NEJoinRoomParams, private val options: NEJoinRoomOptions) :
  CoroutineRunner(), NERoomContext {
  /**
   * 代替本地用户执行操作的用户uuid，离开房间时若不为空则优先使用此值
   */
  private val agentUser: String? = null

  /**
   * This must be set before any call that builds an ApiEventCallback, or the access throws.
   */
  private lateinit var roomApiReporter: InRoomReporter

  private val appInviteControllerDelegate = lazy { NERoomAppInviteControllerImpl(this) }

  val localUserUuid: String
    get() = params.memberInfo.userUuid

  override fun getAppInviteController(): NERoomAppInviteController {
    return appInviteControllerDelegate.value
  }

  override fun getBlacklist(
    pageNum: Int,
    pageSize: Int,
    callback: NECallback<List<NERoomBlacklistMember>>
  ) {
    RoomLog.api("RoomContext", "getBlackList ,callback = $callback")
    launch(callback) {
      val list = mutableListOf<NERoomBlacklistMember>()
      val result = roomRepository.getBlacklist(roomUuid, pageNum, pageSize)
      // If the server returns no data, the caller gets an empty list but still receives the
      // server's code and message.
      result.data?.blacklist?.onEach {
        list.add(NERoomBlacklistMember(it.userUuid, it.userName))
      }
      return@launch NEResult(result.code, data = list, msg = result.msg)
    }
  }

  override fun getInAppInvitingMembers(): List<NERoomMember> {
    return roomData.uid2members.values.filter { it.isInAppInviting }
  }

  override fun getInSIPInvitingMembers(): List<NERoomMember> {
    return roomData.uid2members.values.filter { it.isInSIPInviting }
  }

  override fun getLocalMember(): LocalRoomMemberImpl = localMember

  override fun getMember(uuid: String): NERoomMember? {
    return roomData.getMember(uuid)
  }

  override fun getPassword(): String = roomData.password

  override fun getRemoteMembers(): List<NERoomMember> {
    return roomData.uid2members.values.filter {
      // Remote members exclude the local user and anyone still being invited by app or SIP.
      it.isInSIPInviting.not() && it.isInAppInviting.not() && it.userUuid != localUserUuid
    }
  }

  override fun getRoomProperties(): Map<String, String> {
    return roomData.propertyHolder.value.mapValues { it.value.value }
  }

  override fun getSipCid(): String? {
    return roomData.sip?.sipCid
  }

  private val sipControllerDelegate =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NERoomSIPControllerImpl(this) }

  override fun getSipController(): NERoomSIPController {
    return sipControllerDelegate.value
  }

  private val whiteboardControllerDelegate = lazy {
    NERoomWhiteboardControllerImpl(
      roomSIPController.getSipId(),
      false,
      centerDataHandler,
      rtcController.getDefaultVideoTrack().first!!,
      rtcController
    )
  }

  override fun getWhiteboardController(): NERoomWhiteboardController {
    return whiteboardControllerDelegate.value
  }

  override fun handOverMyRole(userUuid: String, callback: NECallback<Unit>) {
    RoomLog.api("RoomContext", "handOverMyRole: $userUuid ${getLocalUserRole()}")
    handOverMyRole(userUuid, false, callback)
  }

  override fun isAnnotationEnabled(): Boolean {
    return roomData.isAnnotationEnabled
  }

  override fun isCloudRecording(): Boolean {
    // Recording is reported only when the record id is both non-null and non-empty.
    return roomData.cloudRecordId.isNullOrEmpty().not()
  }

  override fun isInWaitingRoom(): Boolean {
    return localMember.isInWaitingRoom
  }

  override fun isRoomAudioBanned(): Boolean {
    // A missing mute state counts as not banned; the same applies to chat and video.
    return roomData.roomAudioMute?.mute == true
  }

  override fun isRoomBlackListEnabled(): Boolean {
    return roomData.isRoomBlacklistEnabled
  }

  override fun isRoomChatBanned(): Boolean {
    return roomData.roomChatMute?.mute == true
  }

  override fun isRoomLocked(): Boolean {
    return roomData.isLocked
  }

  override fun isRoomVideoBanned(): Boolean {
    return roomData.roomVideoMute?.mute == true
  }

  override fun kickMemberOut(userUuid: String, toBlacklist: Boolean, callback: NECallback<Unit>) {
    RoomLog.api("RoomContext", "kickMemberOut: $userUuid toBlacklist: $toBlacklist")
    val event = ApiEvent("kickMemberOut")
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      roomRepository.deleteMember(roomUuid, userUuid, toBlacklist)
    }
  }

  override fun leaveRoom(callback: NECallback<Unit>) {
    RoomLog.api("RoomContext", "leave room")
    val event = ApiEvent("leaveRoom")
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      val roomEndEvent = ensureRoomEndEvent()
      // Local teardown runs before the server leave request, and the room-end report carries the
      // server's result code.
      shutdown(NERoomEndReason.LEAVE_BY_SELF, false)
      roomEndEvent.beginStep("server_leave")
      // The leave is sent for agentUser when it is set, otherwise for the local user.
      val result = roomRepository.deleteMember(roomUuid, agentUser?:localUserUuid, false)
      roomEndEvent.currentStep()?.setResult(result)
      reportRoomEnd(NERoomEndReason.LEAVE_BY_SELF, result.code)
      result
    }
  }

  override fun lockRoom(callback: NECallback<Unit>) {
    RoomLog.api("RoomContext", "lock room")
    val event = ApiEvent("lockRoom")
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      // Locking is expressed as the room property "lock" with value 1.
      roomRepository.updateRoomProperty(roomUuid, "lock", mapOf("value" to 1))
    }
  }

  override fun rejoinAfterAdmittedToRoom(callback: NECallback<Unit>) {
    RoomLog.api("RoomContext", "rejoinAfterAdmittedToRoom")
    val event = ApiEvent("rejoinAfterAdmittedToRoom")
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      // The sequence is reset before rejoining so that the snapshot returned by the join becomes
      // the new baseline for room data.
      resetSequence()
      val result = roomRepository.joinRoomV2(params, options)
      val data = result.data
      // Local state changes only when the join succeeds and returns data; otherwise the failed
      // result is passed back with its data dropped.
      if (result.isSuccess() && data != null) {
        joinResult = JoinRoomResult(data.member, data.room)
        updateLocalMemberInfo(joinResult!!.member)
        updateRoomData(RoomSnapshotResult(data.sequence, Snapshot(data.room, data.members)), true)
        // After being admitted, the local user leaves the waiting-room chatroom; the null callback
        // means the outcome of that call is ignored.
        getChatController().leaveChatroom(NEChatroomType.WAITING_ROOM, null)
      }
      result.castUnit()
    }
  }

}
