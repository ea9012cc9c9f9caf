package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx
import com.netease.yunxin.kit.common.utils.toLongOrNull
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NEEncryptionMode
import com.netease.yunxin.kit.roomkit.api.NERoomRtcController
import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.IntervalEventCallback
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.repository.RoomRepository
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.Job

internal class RtcControllerImpl(
  private val roomData: RoomData,
  private val roomApiReporter: InRoomReporter,
  private val retrofitRoomService: RoomRepository,
  // set when the local member joined the room through an agent
  private val agentUser: String?,
) :
  PreviewControllerImpl(roomApiReporter, retrofitRoomService), NERoomRtcController,
  IDestroyable {

  private var videoEnabled: Boolean = false
  private var audioEnabled: Boolean = false

  private var rtcCallback: NERtcCallbackEx? = null

  private var userSetRecordingSignalVolume: Int = 0

  private var userSetPlaybackSignalVolume: Int = 0

  private var syncAudioConnectStateJob: Job? = null

  val roomUuid: String = roomData.roomUuid

  /**
   * Construction throws if the local member has no rtcUid yet, so this controller must only be
   * built once that uid is assigned.
   */
  val rtcUid: String = roomData.localMember.rtcUid!!

  override fun adjustPlaybackSignalVolume(volume: Int): Int {
    RoomLog.api(TAG, "adjustPlaybackSignalVolume: volume=$volume")

    // While audio is not connected, the value is only range-checked and stored. For example, 250
    // returns 0 and 401 returns -1, with no RTC call either way.
    return if (!roomData.localMember.isAudioConnected) {
      if (volume in 0..400) {
        userSetPlaybackSignalVolume = volume
        0
      } else {
        -1
      }
    } else {
      // Once audio is connected, the RTC result decides the outcome, and the stored value changes
      // only when that call returns 0.
      val ret = getRtcRepository().adjustPlaybackSignalVolume(volume)
      if (ret == 0) {
        userSetPlaybackSignalVolume = volume
      }
      ret
    }
  }

  override fun adjustRecordingSignalVolume(volume: Int): Int {
    RoomLog.api(TAG, "adjustRecordingSignalVolume: volume=$volume")
    // Recording volume is stored without an RTC call when local audio is either off or not
    // connected.
    return if (!roomData.localMember.isAudioOn || !roomData.localMember.isAudioConnected) {
      if (volume in 0..400) {
        userSetRecordingSignalVolume = volume
        0
      } else {
        -1
      }
    } else {
      val ret = getRtcRepository().adjustRecordingSignalVolume(volume)
      if (ret == 0) {
        userSetRecordingSignalVolume = volume
      }
      ret
    }
  }

  override fun adjustUserPlaybackSignalVolume(
    userUuid: String,
    volume: Int,
  ): Int {
    RoomLog.api(TAG, "adjustUserPlaybackSignalVolume,uid:$userUuid")
    // This returns -1 both when the user is not a room member and when their rtcUid does not parse
    // as a Long.
    val uid = (roomData.uid2members[userUuid] as RoomMemberImpl?)?.rtcUid?.toLongOrNull()
    return if (uid == null) {
      -1
    } else {
      getRtcRepository()
        .adjustUserPlaybackSignalVolume(
          uid,
          volume,
        )
        .handleResult()
    }
  }

  override fun banMemberAudio(
    userUuid: String,
    duration: Long,
    notifyExt: String?,
    callback: NECallback<Unit>?,
  ) {
    RoomLog.api(
      TAG,
      "banMemberAudio userUuid=$userUuid, duration=$duration, notifyExt=$notifyExt，callback=$callback",
    )
    launch(callback) {
      // This sets only the audio ban flag to true. The video flag and the third argument stay
      // null, so they are left as they are.
      retrofitRoomService.muteMember(
        roomData.roomUuid,
        userUuid,
        null,
        true,
        null,
        duration,
        notifyExt,
      )
    }
  }

  override fun banMemberVideo(
    userUuid: String,
    duration: Long,
    notifyExt: String?,
    callback: NECallback<Unit>?,
  ) {
    RoomLog.api(
      TAG,
      "banMemberVideo userUuid=$userUuid, duration=$duration, notifyExt=$notifyExt，callback=$callback",
    )
    launch(callback) {
      // This is the mirror of banMemberAudio: only the video ban flag is true.
      retrofitRoomService.muteMember(
        roomData.roomUuid,
        userUuid,
        null,
        null,
        true,
        duration,
        notifyExt,
      )
    }
  }

  private var joinRtcChannelCallback: IntervalEventCallback<Unit>? = null

  override fun destroy() {
    RoomLog.api(TAG, "destroy")
    // The join callback is dropped first, so a join result that lands during teardown reaches no
    // caller.
    joinRtcChannelCallback = null
    releaseSubChannels()
    getRtcRepository().let { rtcRepository ->
      rtcCallback?.let { rtcRepository.removeListener(it) }
      getCaptionController().destroy()
      rtcRepository.releaseLocalVideoRender()
      // Local capture is disabled only if this controller had enabled it.
      if (audioEnabled) {
        rtcRepository.enableLocalAudio(false)
      }
      if (videoEnabled) {
        rtcRepository.enableLocalVideo(false)
      }
      // Release runs last, after every call above that still needs the repository.
      rtcRepository.release(roomUuid)
    }
    cancelSyncAudioMuteStateJob()
    cancelSyncVideoMuteStateJob()
  }

  override fun disableEarBack(): Int {
    RoomLog.api(TAG, "disableEarBack")
    val apiEvent = ApiEvent("disableEarBack")
    val ret = getRtcRepository().enableEarBack(false, 0)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return ret.handleResult()
  }

  override fun disableEncryption(): Int {
    RoomLog.api(TAG, "disableEncryption")
    val ret = getRtcRepository().disableEncryption()
    return ret.handleResult()
  }

  override fun disableLocalSubStreamAudio(): Int {
    RoomLog.api(TAG, "disableLocalSubStreamAudio")
    val apiEvent = ApiEvent("enableLocalSubStreamAudio")
    val ret = getRtcRepository().enableLocalSubStreamAudio(false)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return ret.handleResult()
  }

  override fun disconnectMyAudio(callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "disconnectMyAudio")
    val apiEventCallback =
      ApiEventCallback(
        roomApiReporter,
        ApiEvent("disconnectMyAudio"),
        callback,
      )
    // An agent-joined member does not touch the RTC engine. It marks the agent's
    // "audioDisconnected" property as 1 on the server instead.
    if (agentUser != null) {
      launch(apiEventCallback) {
        val result =
          retrofitRoomService.updateMemberProperty(
            roomUuid,
            agentUser,
            "audioDisconnected",
            mapOf("value" to 1),
          )
        RoomLog.i(TAG, "disconnectAudioAsAgent: result=${result.toShortString()}")
        result
      }
    } else {
      launch {
        // This throws when the member is not in the RTC channel, before any state is changed.
        checkInRtcChannelOrThrow()
        // The flag is cleared before the RTC disconnect, so volume calls made from now on are
        // stored and not forwarded.
        roomData.localMember.isAudioConnected = false
        rtcDisconnectAudio()
        // Any earlier sync job is cancelled first, so only one audio connect-state sync runs at a
        // time.
        cancelSyncAudioConnectStateJob()
        syncAudioConnectStateJob =
          launchSyncMuteStateJob("audio connect") { audioConnectStateSync() }
        post { disconnectAudioCallback(apiEventCallback) }
      }
    }
  }

  override fun enableAudioAINS(enable: Boolean): Int {
    RoomLog.api(TAG, "enableAudioAINS: $enable")
    val apiEvent = ApiEvent("enableAudioAINS")
    apiEvent.addParam("enable", enable)
    if (!isSupported()) {
      apiEvent.setResult(-1)
      roomApiReporter.reportEvent(apiEvent)
      return -1
    } else {
      // The repository's return value is ignored, and this path always reports 0.
      getRtcRepository().enableAudioAINS(enable)
      apiEvent.setResult(0)
      roomApiReporter.reportEvent(apiEvent)
      return 0
    }
  }

  override fun enableAudioVolumeIndication(
    enable: Boolean,
    interval: Int,
  ): Int {
    RoomLog.api(TAG, "enableAudioVolumeIndication: enable=$enable, interval=$interval")
    return enableAudioVolumeIndication(enable, interval, false)
  }

  override fun enableCaption(enable: Boolean): Int {
    return getCaptionController().enableCaption(enable)
  }

  override fun enableEarBack(volume: Int): Int {
    RoomLog.api(TAG, "enableEarBack: volume=$volume")
    val apiEvent = ApiEvent("enableEarBack")
    apiEvent.addParam("volume", volume)
    val ret = getRtcRepository().enableEarBack(true, volume)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return ret.handleResult()
  }

  override fun enableEncryption(
    gmEncryptKey: String,
    encryptionMode: NEEncryptionMode,
  ): Int {
    RoomLog.api(
      TAG,
      "enableEncryption: gmEncryptKey=***, encryptionMode=$encryptionMode",
    )
    val apiEvent = ApiEvent("enableEncryption")
    apiEvent.addParam("gmEncryptKey", gmEncryptKey)
    apiEvent.addParam("encryptionMode", encryptionMode)
    val ret = getRtcRepository().enableEncryption(gmEncryptKey, encryptionMode)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return ret.handleResult()
  }

  override fun enableLocalAudio(
    channelName: String,
    enable: Boolean,
  ): Int {
    return roomApiReporter.reportApi(
      "enableLocalAudio",
      mapOf(
        "cname" to channelName,
        "enable" to enable,
      ),
    ) { enableLocalAudioCallback(channelName, enable) }
  }

  override fun enableLocalSubStreamAudio(): Int {
    RoomLog.api(TAG, "enableLocalSubStreamAudio")
    val apiEvent = ApiEvent("enableLocalSubStreamAudio")
    val ret = getRtcRepository().enableLocalSubStreamAudio(true)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return ret.handleResult()
  }

  override fun enableLocalVideo(enable: Boolean): Int {
    return roomApiReporter.reportApi(
      "enableLocalVideo",
      mapOf(
        "enable" to enable,
      ),
    ) { enableLocalVideoCallback(enable) }
  }

  companion object {
    private const val TAG = "RtcControllerImpl"
  }
}
