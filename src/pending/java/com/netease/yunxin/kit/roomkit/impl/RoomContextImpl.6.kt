package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomRtcStatsListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomDetail
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.RtcStatsHelper

// This file shows part 6 of 11 of the RoomContextImpl class. It covers room info updates
// and the room API calls for blacklist, audio/chat/video bans and member name and role changes.
// Members used here and declared in other parts:
//   private fun changeMyObserverRole(role: String, callback: NECallback<in Unit>)
//   private val localUserRole: String
//   val roomRepository: RoomRepository
//   var maxMembers: Int
//   var rtcStartTime: Long
internal class RoomContextImpl(
) : CoroutineRunner(), NERoomContext {

  override val localUserUuid : String


  private val roomData: RoomData

  override val roomUuid: String

  private val roomListenerRegistry = ListenerRegistry<NERoomListener>()

  private var rtcStatsHelper: RtcStatsHelper? = null

  private var roomApiReporter: InRoomReporter? = null


  private fun updateRoomInfo(roomDetail: RoomDetail) {
    with(roomData) {
      roomName = roomDetail.roomName
      password = roomDetail.password
      // Order matters: this writes livePassword onto the old liveState, and the new live object
      // below copies it from there. If liveState was null, the new one gets a null password.
      liveState?.password = roomDetail.livePassword
      updateRoomExt(roomDetail.ext)
      // -1 is stored when the detail has no remaining time.
      remainingSeconds = roomDetail.remainingSeconds ?: -1
      // Replaces liveState with the live property. The apply block still reads the old liveState,
      // so the password carries over.
      liveState = roomDetail.properties.live?.apply {
        password = liveState?.password
      }
      rtcCid = roomDetail.rtcCid
      // -1 is stored when the detail gives no member limit.
      maxMembers = roomDetail.maxMembers ?: -1
      // Defaults to 0 when the detail has no buffer value.
      eventBuffMillis = roomDetail.eventBuffMillis ?: 0
      updateWhiteboardSharingInfo(roomDetail.properties.wbSharingUuid?.value,null)
      updateRoomBanState(roomDetail.properties.mute, false)
      propertyHolder.reset(roomDetail.properties.extraProperties)
      updateRecordId(roomDetail.properties.record?.recordId, null)
      // Each of the optional properties below overwrites local state only when present. An absent
      // property keeps the previous value.
      roomDetail.properties.rtc?.let {
        rtcStartTime = it.startTime
      }
      roomDetail.properties.waitingRoom?.let {
        waitingRoomState = it
      }

      roomDetail.properties.whiteboard?.let {
        whiteboardChannelName = it.channelName
      }

      roomDetail.properties.annotation?.let {
        annotationChannelName = it.channelName
      }
      roomDetail.properties.roomSeat?.let {
        seatState = it
      }
      roomDetail.properties.roomProfile?.let {
        roomProfileState = it
      }
      roomDetail.properties.chatroom?.let {
        chatroomState = it
      }
    }
  }


  override fun addRoomListener(listener: NERoomListener) {
    roomListenerRegistry.addListener(listener)
  }

  override fun addRtcStatsListener(listener: NERoomRtcStatsListener) {
    RoomLog.api("RoomContext", "addRtcStatsListener,listener:$listener")
    // The helper is created on the first listener and reused for all later ones.
    if (rtcStatsHelper == null) {
      rtcStatsHelper = RtcStatsHelper(roomData)
    }
    rtcStatsHelper?.addRtcStatsListener(listener)
  }


  override fun addToBlacklist(userUuid: String, notifyExt: String?, callback: NECallback<Unit>?) {
    RoomLog.api("RoomContext", "addToBlacklist userUuid = $userUuid,notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      roomRepository.addToBlacklist(roomUuid, targetUserUuid = userUuid, notifyExt)
    }
  }

  override fun banRoomAudio(notifyExt: String?, callback: NECallback<Unit>?) {
    RoomLog.api("RoomContext", "banRoomAudio ,notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      // The flags follow the pattern chat, video, audio. Only the audio position is true here.
      roomRepository.muteRoom(roomUuid, null, null, true, notifyExt)
    }
  }

  override fun banRoomChat(notifyExt: String?, callback: NECallback<Unit>?) {
    RoomLog.api("RoomContext", "banRoomChat notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      roomRepository.muteRoom(roomUuid, true, null, null, notifyExt)
    }
  }

  override fun banRoomVideo(notifyExt: String?, callback: NECallback<Unit>?) {
    RoomLog.api("RoomContext", "banRoomVideo ,notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      roomRepository.muteRoom(roomUuid, null, true, null, notifyExt)
    }
  }

  override fun changeMemberName(
    userUuid: String,
    name: String,
    callback: NECallback<Unit>
  ) {
    RoomLog.api("RoomContext", "changeMemberName uuid: $userUuid name: $name")
    val event = ApiEvent("changeMemberName")
    event.addParam("userUuid", userUuid)
    event.addParam("name", name)
    // Wraps the callback so the event is passed with roomApiReporter, which may be null.
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      roomRepository.changeMemberInfo(roomUuid, targetUserUuid = userUuid, name = name)
    }
  }

  override fun changeMemberRole(
    userUuid: String,
    role: String,
    callback: NECallback<Unit>
  ) {
    RoomLog.api("RoomContext", "changeMemberRole: $userUuid $role")
    val event = ApiEvent("changeMemberRole")
    event.addParam("userUuid", userUuid)
    event.addParam("role", role)
    val apiCallback = ApiEventCallback(roomApiReporter, event, callback)
    // If the local user moves to or from this role, the change goes through changeMyObserverRole
    // instead of the repository.
    if (userUuid == localUserUuid) {
      if (localUserRole == "2E57BC78A5854B26AD3C" || role == "2E57BC78A5854B26AD3C") {
        changeMyObserverRole(role, apiCallback)
        // Returning here stops a second changeMemberInfo request.
        return
      }
    }
    launch(apiCallback){
      roomRepository.changeMemberInfo(roomUuid, targetUserUuid = userUuid, role = role)
    }
  }

}
