package com.netease.yunxin.kit.roomkit.impl

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Base64
import com.google.gson.Gson
import com.netease.yunxin.kit.common.utils.NetworkUtils
import com.netease.yunxin.kit.common.utils.gzipDecompress
import com.netease.yunxin.kit.common.utils.removeWhen
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.impl.model.MemberLeaveInfo
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberRemoveFromBlacklistEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberSIPInviteStateChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberStreamDeleteEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberStreamResetEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberStreamUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomClosedEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomExtUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomMaxMembersChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomNameUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomPropertyDeleteEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomPropertyUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomRemainingSecondsRenewEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomStatesHolder
import com.netease.yunxin.kit.roomkit.impl.model.SequenceRoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.getSimpleName
import com.netease.yunxin.kit.roomkit.impl.repository.DeviceId
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import java.io.IOException

internal class RoomContextImpl :
  NERoomContext, CoroutineRunner() {

  private val roomData = RoomData()

  val localUserUuid: String = ""

  private val remainingSeconds: Long = 0L

  var curSequence = 0

  private var isChangingObserver = false
  private lateinit var networkStateListener: NetworkStateListener

  private fun handleMemberPropertyUpdateEvent(
    dispatcher: EventsDispatcher,
    event: MemberPropertyUpdateEvent
  ) {
    val memberStateEditor =
      dispatcher.getMemberStatesEditor(event.detail.operated.userUuid, event.detail.operated.rtcUid)
        ?: return

    // One notifyExt is copied onto each mute entry that is applied.
    val notifyExt = event.detail.properties.mute?.notifyExt

    // Incoming extra properties overwrite entries with the same key and leave other keys in place.
    event.detail.properties.extraProperties?.let { map -> memberStateEditor.propertyHolder.putAll(map) }
    // Only mute entries flagged modified are applied; the others keep their current state.
    if (event.detail.properties.mute?.chat?.modified == true) {
      memberStateEditor.setChatMute(covertMuteInfoToMemberMuteInfo(event.detail.properties.mute?.chat!!.also {
        it.notifyExt = notifyExt
      }))
    }
    if (event.detail.properties.mute?.audio?.modified == true) {
      memberStateEditor.setAudioMute(covertMuteInfoToMemberMuteInfo(event.detail.properties.mute?.audio!!.also {
        it.notifyExt = notifyExt
      }))
    }
    if (event.detail.properties.mute?.video?.modified == true) {
      memberStateEditor.setVideoMute(covertMuteInfoToMemberMuteInfo(event.detail.properties.mute?.video!!.also {
        it.notifyExt = notifyExt
      }))
    }
  }

  @SuppressLint("MissingPermission")
  fun handleNetworkStatusEvents(isObserver: Boolean) {
    if (isObserver) {
      // networkStateListener is lateinit, so it must be assigned before this runs or access throws
      // UninitializedPropertyAccessException.
      NetworkUtils.registerNetworkStatusChangedListener(networkStateListener)
    } else {
      NetworkUtils.unregisterNetworkStatusChangedListener(networkStateListener)
    }
  }

  @Throws(IOException::class)
  fun handleRoomEvents(
    event: RoomEvent
  ) {
    // Only sequential events reach any branch below except RoomClosedEvent; a non-sequential event
    // of any other type is ignored here.
    val isSequentialEvent = event is SequenceRoomEvent


    if (isSequentialEvent) {
      RoomLog.i(
        "RoomContext",
        "Handle sequential room event: cur=$curSequence, event=${event.getSimpleName()}-${event.sequence}"
      )
    }

    if (event is RoomClosedEvent) {
      handleCloseEvent(event)
    } else if (isSelfObserver() && isSequentialEvent) {                     // 处于无加入状态
      if (!event.snapshot.isNullOrEmpty()) {
        // The snapshot is Base64 text of gzip-compressed JSON; a decompression failure surfaces as
        // the IOException this method declares.
        val snapshot = Base64.decode(event.snapshot, Base64.DEFAULT)
        val jsonString = snapshot.gzipDecompress()
        val roomSnapshotResult =
          Gson().fromJson(jsonString, RoomSnapshotResult::class.java)
        updateRoomData(roomSnapshotResult!!)
      }
    } else if (!isSelfObserver() && isSequentialEvent && (event.sequence == curSequence + 1 || event.sequence == -1)) {
      if (event.sequence != -1) {
        // The sequence advances before dispatch, so pending events are compared against the new
        // value.
        updateSequence(event.sequence)
      }

      eventsDispatcherFactory.beginSequential { dispatcher ->
        handleSingleRoomEvent(dispatcher, event)
      }

      // Applying one event may make a buffered later event the next in line, so pending events are
      // retried right after.
      tryHandlePendingEvents()
    } else if (!isSelfObserver() && isSequentialEvent && event.sequence > curSequence + 1) {
      handleDiscontinueRoomEvent(event)
    }
  }

  private fun handleRoomExtUpdateEvent(holder: RoomStatesHolder, event: RoomExtUpdateEvent) {
    holder.updateRoomExt(event.detail.ext)
  }

  private fun handleRoomMaxMembersChangeEvent(
    holder: RoomStatesHolder,
    event: RoomMaxMembersChangeEvent
  ) {
    holder.updateRoomMaxMembers(event.detail.maxMembers)
  }

  private fun handleRoomNameUpdateEvent(holder: RoomStatesHolder, event: RoomNameUpdateEvent) {
    holder.updateRoomName(event.detail.roomName)
  }

  private fun handleRoomPropertyDeleteEvent(
    holder: RoomStatesHolder,
    event: RoomPropertyDeleteEvent
  ) {
    when (event.detail.key) {
      "record" -> holder.updateRecordId(null, event.operatorUuid)
      "wbSharingUuid" -> {
        holder.updateWhiteboardSharingInfo(null, event.operatorUuid)
        // The sharing member is refreshed after the sharing info changes, since it is derived from
        // that info.
        holder.updateWhiteboardSharingMember()
      }
      "live" -> holder.setLiveState(null)
      "waitingRoom" -> holder.setWaitingRoomState(
        holder.waitingRoomState.copy(
          isOn = false
        )
      )
    }
    // The key is removed from propertyHolder even when it matches none of the typed cases above.
    holder.propertyHolder.remove(event.detail.key)
  }

  private fun handleRoomPropertyUpdateEvent(
    holder: RoomStatesHolder,
    event: RoomPropertyUpdateEvent
  ) {
    val properties = event.detail.properties

    properties.extraProperties?.let { map -> holder.propertyHolder.putAll(map) }
    properties.wbSharingUuid?.let {
      holder.updateWhiteboardSharingInfo(it.value, event.operatorUuid)
      holder.updateWhiteboardSharingMember()
    }
    properties.live?.let { holder.setLiveState(it) }
    properties.mute?.let {
      holder.updateRoomBanState(it, true)
    }
    if (properties.record != null) {
      holder.updateRecordId(properties.record.recordId, event.operatorUuid)
    }
    properties.waitingRoom?.let { holder.setWaitingRoomState(it) }
  }

  private fun handleRoomRemainingSecondsRenewEvent(
    dispatcher: EventsDispatcher,
    event: RoomRemainingSecondsRenewEvent
  ) {
    if (dispatcher.ts != null && event.timestamp != null) {
      // The timestamps are divided by 1000 to get whole seconds elapsed since the server issued
      // the renewal. For example, a dispatcher ts of 1,010,000, an event timestamp of 1,000,000
      // and 600 remaining seconds store 590.
      val deltaTs = (dispatcher.ts!! - event.timestamp!!) / 1000
      roomData.remainingSeconds =
        if (event.renewData.remainingSeconds != null) event.renewData.remainingSeconds!! - deltaTs else -1
    } else {
      roomData.remainingSeconds = event.renewData.remainingSeconds ?: -1
    }
  }

  private fun handleMemberRemoveFromBlacklistEvent(event: MemberRemoveFromBlacklistEvent) {
    // An event without a user uuid cannot name a target, so no listener is notified.
    if (TextUtils.isEmpty(event.detail.userUuid)) {
      return
    }
    notifyListenersDelay { listener ->
      if (localUserUuid == event.detail.userUuid) {
        listener.onMyselfRemovedFromBlacklist()
      } else {
        listener.onUserRemovedFromBlacklist(event.detail.toUserData())
      }
    }
  }

  private fun handleMemberStreamDeleteEvent(
    dispatcher: EventsDispatcher,
    event: MemberStreamDeleteEvent
  ) {
    val memberStatesEditor = dispatcher.getMemberStatesEditor(
      event.detail.member.userUuid,
      event.detail.member.rtcUid
    ) ?: return
    val operatorUuid = event.detail.operator.userUuid
    when (event.detail.streamType) {
      "audio" -> {
        memberStatesEditor.audioStateOperatorRecord.set(false, operatorUuid)
        memberStatesEditor.setAudioOn(false)
      }
      "video" -> {
        memberStatesEditor.videoStateOperatorRecord.set(false, operatorUuid)
        memberStatesEditor.setVideoOn(false)
      }
      "subVideo" -> {
        memberStatesEditor.screenShareStateOperatorRecord.set(false, operatorUuid)
        memberStatesEditor.setSharingScreen(false)
      }
      "subAudio" -> {
        // subAudio shares the screen-share operator record with subVideo, so either stream
        // overwrites the record of the other.
        memberStatesEditor.screenShareStateOperatorRecord.set(false, operatorUuid)
        memberStatesEditor.setSharingSystemAudio(false)
      }
    }
  }

  private fun handleMemberStreamResetEvent(
    dispatcher: EventsDispatcher,
    event: MemberStreamResetEvent
  ) {
    val memberStatesEditor = dispatcher.getMemberStatesEditor(
      event.detail.member.userUuid,
      event.detail.member.rtcUid
    ) ?: return
    memberStatesEditor.audioStateOperatorRecord.clear()
    memberStatesEditor.setAudioOn(false)

    memberStatesEditor.videoStateOperatorRecord.clear()
    memberStatesEditor.setVideoOn(false)

    memberStatesEditor.screenShareStateOperatorRecord.clear()
    memberStatesEditor.setSharingScreen(false)
    memberStatesEditor.setSharingSystemAudio(false)
  }

  private fun handleMemberStreamUpdateEvent(
    dispatcher: EventsDispatcher,
    event: MemberStreamUpdateEvent
  ) {
    val memberStatesEditor = dispatcher.getMemberStatesEditor(
      event.detail.member.userUuid,
      event.detail.member.rtcUid
    ) ?: return
    val operatorUuid = event.detail.operator.userUuid
    val streams = event.detail.streams
    // Only streams present in the event change; absent ones keep their state.
    if (streams.audio != null) {
      memberStatesEditor.audioStateOperatorRecord.set(
        streams.isAudioOn(),
        operatorUuid
      )
      memberStatesEditor.setAudioOn(streams.isAudioOn())
    }
    if (streams.video != null) {
      memberStatesEditor.videoStateOperatorRecord.set(
        streams.isVideoOn(),
        operatorUuid
      )
      memberStatesEditor.setVideoOn(streams.isVideoOn())
    }
    if (streams.subVideo != null) {
      memberStatesEditor.screenShareStateOperatorRecord.set(
        streams.isSubVideoOn(),
        operatorUuid
      )
      memberStatesEditor.setSharingScreen(streams.isSubVideoOn())
    }
    if (streams.subAudio != null) {
      memberStatesEditor.screenShareStateOperatorRecord.set(
        streams.isSubAudioOn(),
        operatorUuid
      )
      memberStatesEditor.setSharingSystemAudio(streams.isSubAudioOn())
    }
  }

  private fun handleMemberSIPInviteStateChangeEvent(
    dispatcher: EventsDispatcher,
    event: MemberSIPInviteStateChangeEvent
  ) {
    RoomLog.i("RoomContext", "MemberSIPInviteStateChangeEvent: member=${event.detail.member}")
    handleMemberInviteStateChangeEvent(dispatcher, event.detail.member, event.detail.operatorMember)
  }

  private fun handleSelfLeaveEvent(info: MemberLeaveInfo, operatorUuid: String) {
    if (info.userUuid != localUserUuid) return

    RoomLog.w(
      "RoomContext",
      "self leave reason: ${info.reason}, isSelfObserver = ${isSelfObserver()}"
    )

    // 本地切换主播和观众，停用基本能力
    if (isChangingObserver) {
      return
    }

    // A leave event naming a different device concerns another login of the same user, so this
    // device stays in the room.
    if (info.reason?.deviceId != null) {
      if (info.reason?.deviceId != DeviceId.value) {
        // 自己其他设备被踢 自己这里忽略
        return
      }
    }

    if (info.reason?.type == "MOVE_TO_WAITING_ROOM") {
      handleSelfPuttedInWaitingRoom()
    } else {
      shutdown(
        when {
          // SELF_KICK takes precedence; otherwise a leave performed by anyone but the local user
          // counts as being kicked out.
          info.reason?.type == "SELF_KICK" -> {
            NERoomEndReason.KICK_BY_SELF
          }
          operatorUuid != localUserUuid -> {
            NERoomEndReason.KICK_OUT
          }
          else -> {
            NERoomEndReason.LEAVE_BY_SELF
          }
        }
      )
    }
  }

  private fun handleSelfPuttedInWaitingRoom() {
    RoomLog.i("RoomContext", "Handle self putted in waiting room")

    // Move to waiting room
    localMember.updateMyWaitingRoomState(1, 1)
    // Only the local member is kept in both maps, so the waiting room shows no remote members.
    roomData.pendingJoinedRtcIds.clear()

    roomData.uid2members.removeWhen { uid, _ -> uid != localUserUuid }
    roomData.rtcId2members.removeWhen { rtcUid, _ -> rtcUid != localMember.rtcUid }

    // Leave chatroom and local RTC channel
    chatController.leaveChatroom()
    rtcController.leaveLocalRtcChannel()

  }
}
