package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.common.utils.toLongOrNull
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomRtcController
import com.netease.yunxin.kit.roomkit.api.model.NEVideoStreamType
import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.Job

// Members used here, declared elsewhere in this class:
//   private fun createSubChannelCallback(channelName: String): NERtcChannelCallback
//   private val rtcRepository: RTCRepository
//   private fun invokeSubChannelApi(channelName: String, api: (NERtcChannel) -> Int): Int
//   private fun muteMyAudioInner(enableMediaPub: Boolean, notify: Boolean, callback: NECallback<in Unit>?)
//   private fun notifyRtcSubChannelJoinResult(channelName: String, code: Int, msg: String? = null)
//   private fun unmuteMyAudioInner(enableMediaPub: Boolean, callback: NECallback<in Unit>?)
//   override fun enableAudioVolumeIndication(enable: Boolean, interval: Int): Int
//   override fun joinRtcChannel(callback: NECallback<in Unit>?)
//   override fun leaveRtcChannel(callback: NECallback<in Unit>?)
internal class RtcControllerImpl(
  private val roomData: RoomData,
  private val roomApiReporter: InRoomReporter,
  private val rtcUid: String,
  private val roomUuid: String
) : PreviewControllerImpl(), NERoomRtcController, IDestroyable {

  companion object {
    private const val TAG = "RtcControllerImpl"
  }

  /**
   * Zero means no error is pending.
   */
  private var lastRtcErrorCode = 0

  // sub channels joined by the local member, keyed by channel name
  private val myRtcSubChannels = HashMap<String, NERtcChannelItem>()

  override fun unsubscribeRemoteAudioSubStream(userUuid: String): Int {
    RoomLog.api(TAG, "subscribeRemoteAudioSubStream: userUuid=$userUuid")
    val event = ApiEvent("unsubscribeRemoteAudioSubStream")
    event.addParam("userUuid", userUuid)
    val member = roomData.uid2members[userUuid]
    // An unknown member or a non-numeric rtcUid returns -1 at once and skips the event report.
    val result = member?.rtcUid?.toLongOrNull()?.let {
      // Passing false turns the subscribe call into an unsubscribe.
      rtcRepository.subscribeRemoteAudioSubStream(it, false)
    } ?: return -1
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return handleResult(result)
  }

  override fun unsubscribeRemoteVideoStream(userUuid: String, streamType: NEVideoStreamType): Int {
    RoomLog.api(TAG, "unsubscribeRemoteVideoStream: userUuid=$userUuid")
    val event = ApiEvent("unsubscribeRemoteVideoStream")
    event.addParam("userUuid", userUuid)
    event.addParam("streamType", streamType)
    val member = roomData.uid2members[userUuid]
    val result = member?.rtcUid?.toLongOrNull()?.let {
      rtcRepository.subscribeRemoteVideoStream(it, streamType, false)
    } ?: return -1
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return handleResult(result)
  }

  override fun unsubscribeRemoteVideoSubStream(userUuid: String): Int {
    RoomLog.api(TAG, "unsubscribeRemoteSubStreamVideo: userUuid=$userUuid")
    val event = ApiEvent("unsubscribeRemoteVideoSubStream")
    event.addParam("userUuid", userUuid)
    val member = roomData.uid2members[userUuid]
    val result = member?.rtcUid?.toLongOrNull()?.let {
      rtcRepository.subscribeRemoteSubStreamVideo(it, false)
    } ?: return -1
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return handleResult(result)
  }

  private var syncAudioMuteStateJob: Job? = null
  private var syncVideoMuteStateJob: Job? = null
  private var syncAudioConnectStateJob: Job? = null
  private var syncScreenShareMuteStateJob: Job? = null

  /**
   * Jobs are awaited one after another; a null job is skipped.
   */
  suspend fun waitUntilAudioAndVideoSyncJobsFinished() {
    syncAudioMuteStateJob?.join()
    syncVideoMuteStateJob?.join()
    syncAudioConnectStateJob?.join()
    syncScreenShareMuteStateJob?.join()
  }

  override fun enableAudioVolumeIndication(enable: Boolean, interval: Int, enableVad: Boolean) =
    enableAudioVolumeIndication(
      roomUuid,
      enable,
      interval,
      enableVad
    )

  override fun enableAudioVolumeIndication(
    channelName: String,
    enable: Boolean,
    interval: Int,
    enableVad: Boolean
  ): Int {
    RoomLog.api(
      TAG,
      "enableAudioVolumeIndication: cname=$channelName, enable=$enable, interval=$interval, enableVad=$enableVad"
    )
    val event = ApiEvent("enableAudioVolumeIndication")
    event.addParam("cname", channelName)
    event.addParam("enable", enable)
    event.addParam("interval", interval)
    event.addParam("enableVad", enableVad)
    // The room name targets the main engine; any other name goes to a joined sub channel.
    val result = if (channelName == roomUuid) {
      handleResult(rtcRepository.enableAudioVolumeIndication(enable, interval, enableVad))
    } else {
      invokeSubChannelApi(channelName) { channel ->
        channel.enableAudioVolumeIndication(
          enable,
          interval,
          enableVad
        )
      }
    }
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return result
  }

  override fun leaveRtcChannel(channelName: String, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "leaveRtcChannel: channel=$channelName")
    if (channelName == roomUuid) {
      // The room's own channel uses the main engine path instead of the sub channel table.
      return leaveRtcChannel(callback)
    }
    val event = ApiEvent("leaveRtcChannel")
    event.addParam("cname", channelName)
    val cb = ApiEventCallback(roomApiReporter, event, callback)
    // The entry is removed before leaving, so it is gone even when leave or release throws; the
    // caller still gets 0 in that case and when the channel was never joined.
    myRtcSubChannels.remove(channelName)?.let { item ->
      item.instance?.also { instance ->
        runCatching {
          instance.leaveChannel()
          instance.release()
        }.onFailure {
          RoomLog.e(TAG, "leave rtc channel($channelName) error: ${it.message}")
        }
      }
    }
    CallbackExt.onResult(cb, 0)
  }

  override fun muteMyAudio(enableMediaPub: Boolean, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "muteMyAudio: enableMediaPub=$enableMediaPub")
    val event = ApiEvent("muteMyAudio")
    event.addParam("enableMediaPub", enableMediaPub)
    muteMyAudioInner(
      enableMediaPub,
      true,
      ApiEventCallback(roomApiReporter, event, callback)
    )
  }

  override fun unmuteMyAudio(enable: Boolean, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "unmuteMyAudio: enableMediaPub=$enable")
    val event = ApiEvent("unmuteMyAudio")
    event.addParam("enableMediaPub", enable)
    unmuteMyAudioInner(
      enable,
      ApiEventCallback(roomApiReporter, event, callback)
    )
  }

  override fun enableMediaPub(type: Int, enable: Boolean): Int {
    RoomLog.api(TAG, "enableMediaPub: $type $enable")
    return handleResult(rtcRepository.enableMediaPub(type, enable))
  }

  override fun joinRtcChannel(channelName: String, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "joinRtcChannel: channel=$channelName")
    // An empty name fails with -1 before any event is created, so nothing is reported.
    if (channelName.isEmpty()) {
      callback?.also {
        CallbackExt.onResult(it, -1)
      }
      return
    }
    if (channelName == roomUuid) {
      return joinRtcChannel(callback)
    }
    val event = ApiEvent("joinRtcChannel")
    event.addParam("cname", channelName)
    val cb = ApiEventCallback(roomApiReporter, event, callback)

    // A second join for a channel that is already joining or joined only adds its callback to the
    // existing item, so duplicate calls share one join attempt.
    val item = myRtcSubChannels[channelName]
    if (item == null) {
      RoomLog.i(TAG, "create rtc channel($channelName)")
      val instance = rtcRepository.createRtcChannel(channelName)
      if (instance == null) {
        RoomLog.e(TAG, "create rtc channel($channelName) error")
        CallbackExt.onResult(cb, -1)
        return
      }
      instance.setChannelCallback(createSubChannelCallback(channelName))
      val newItem = NERtcChannelItem(channelName, instance)
      newItem.addOnJoinListener(cb)
      // The item is stored before the token is fetched so that calls made while the join is still
      // running attach to it instead of creating another channel.
      myRtcSubChannels[channelName] = newItem

      launch {
        val tokenResult = executeCatching {
          tokenResult(channelName)
        }
        if (tokenResult.isSuccess()) {
          val token = tokenResult.data!!.first()
          RoomLog.e(TAG, "start join rtc sub channel: $channelName")
          // Throws if the local member has no rtcUid or it is not numeric.
          val joinResult = newItem.instance.joinChannel(token, roomData.localMember.rtcUid!!.toLong())
          // Only a failed join call is reported here; a zero result leaves the listeners waiting
          // for the channel callback.
          if (joinResult != 0) {
            notifyRtcSubChannelJoinResult(channelName, handleResult(joinResult))
          }
        } else {
          notifyRtcSubChannelJoinResult(
            channelName,
            tokenResult.code,
            tokenResult.msg
          )
        }
      }
    } else {
      item.addOnJoinListener(cb)
    }
  }

  /**
   * Read and reset, so each error is returned once and later calls give 0 until a new one is
   * recorded.
   */
  private fun getAndClearRtcError(): Int {
    val errorCode = lastRtcErrorCode
    lastRtcErrorCode = 0
    return errorCode
  }
}
