package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomRtcStatsListener
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.RtcStatsHelper

/**
 * Fields marked lateinit must be assigned before any method below that reads them. Otherwise
 * access throws UninitializedPropertyAccessException.
 */
internal class RoomContextImpl : NERoomContext, CoroutineRunner() {

  private lateinit var roomUuid: String
  private lateinit var roomListenerRegistry: ListenerRegistry<NERoomListener>
  private lateinit var roomApiReporter: InRoomReporter
  /**
   * Stays null until stats are set up, so removing a stats listener before then does nothing.
   */
  private var rtcStatsHelper: RtcStatsHelper? = null

  override fun removeFromBlacklist(
      userUuid: String,
      notifyExt: String?,
      callback: NECallback<Unit>?
  ) {
    RoomLog.api(
        "RoomContext",
        "removeFromBlacklist userUuid = $userUuid,notifyExt = $notifyExt,callback = $callback"
    )
    launch(callback) { getRoomRepository().removeFromBlacklist(getRoomUuid(), userUuid, notifyExt) }
  }

  override fun removeRoomListener(listener: NERoomListener) {
    // No null guard here: calling this before the registry is assigned throws.
    roomListenerRegistry.removeListener(listener)
  }

  override fun removeRtcStatsListener(listener: NERoomRtcStatsListener) {
    RoomLog.api("RoomContext", "removeRtcStatsListener,listener:$listener")
    rtcStatsHelper?.removeRtcStatsListener(listener)
  }

  override fun startCloudRecord(callback: NECallback<Unit>) {
    // The server takes the literal state strings "open" and "close", not a boolean.
    launch(callback) { getRoomRepository().updateCloudRecordState(getRoomUuid(), "open") }
  }

  override fun stopCloudRecord(callback: NECallback<Unit>) {
    launch(callback) {
      getRoomRepository().updateCloudRecordState(getRoomUuid(), "close")
    }
  }

  override fun unbanRoomAudio(notifyExt: String?, callback: NECallback<Unit>?) {
    RoomLog.api("RoomContext", "unbanRoomAudio ,notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      // The three flags after the room id are chat, video and audio, in that order. Each unban
      // method sets only its own flag to true and passes null for the other two.
      getRoomRepository().cancelMuteRoom(getRoomUuid(), null, null, true, notifyExt)
    }
  }

  override fun unbanRoomChat(notifyExt: String?, callback: NECallback<Unit>?) {
    RoomLog.api("RoomContext", "unbanRoomChat notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      getRoomRepository().cancelMuteRoom(getRoomUuid(), true, null, null, notifyExt)
    }
  }

  override fun unbanRoomVideo(notifyExt: String?, callback: NECallback<Unit>?) {
    RoomLog.api("RoomContext", "unbanRoomVideo ,notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      getRoomRepository().cancelMuteRoom(getRoomUuid(), null, true, null, notifyExt)
    }
  }

  override fun unlockRoom(callback: NECallback<Unit>) {
    RoomLog.api("RoomContext", "unlock room")
    val apiEvent = ApiEvent("unlockRoom")
    // The room counts as locked while its "lock" property exists, so unlocking deletes that
    // property rather than writing a value.
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      getRoomRepository().deleteRoomProperty(getRoomUuid(), "lock")
    }
  }

  override fun updateMemberProperty(
      userUuid: String,
      key: String,
      value: String,
      callback: NECallback<Unit>
  ) {
    RoomLog.api("RoomContext", "updateMemberProperty: $userUuid $key $value")
    // Params are added before launch so the reported event carries them whatever the outcome.
    val apiEvent = ApiEvent("updateMemberProperty")
    apiEvent.addParam("userUuid", userUuid)
    apiEvent.addParam("key", key)
    apiEvent.addParam("value", value)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {

      // The value is sent wrapped as {"value": value}, not as a bare string.
      getRoomRepository()
          .updateMemberProperty(getRoomUuid(), userUuid, key, mapOf("value" to value))
    }
  }

  override fun updateRoomProperty(
      key: String,
      value: String,
      associatedUserUuid: String?,
      callback: NECallback<Unit>
  ) {
    RoomLog.api("RoomContext", "updateRoomProperty: $key $value $associatedUserUuid")
    val apiEvent = ApiEvent("updateRoomProperty")
    apiEvent.addParam("key", key)
    apiEvent.addParam("value", value)
    apiEvent.addParam("associatedUserUuid", associatedUserUuid)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      getRoomRepository()
          .updateRoomProperty(getRoomUuid(), key, mapOf("value" to value), associatedUserUuid)
    }
  }

}
