package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam
import com.netease.lava.nertc.sdk.NERtcOption
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomRtcController
import com.netease.yunxin.kit.roomkit.api.model.NEAudioOutputDevice
import com.netease.yunxin.kit.roomkit.api.model.NERtcServerConfig
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomOptions
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult
import com.netease.yunxin.kit.roomkit.impl.ContextRegistry
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.IntervalEventCallback
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.LocalRoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomTemplateResult
import com.netease.yunxin.kit.roomkit.impl.repository.RoomRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RtcRepository
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.ObservableState
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.sync.Mutex

internal class RtcControllerImpl(
  private val agentUser: String?,
  private val options: NEJoinRoomOptions,
  private val serverConfig: NERtcServerConfig?,
  private val templateResult: RoomTemplateResult,
  private val joinResult: JoinRoomResult,
  val roomData: RoomData,
  val roomListenerRegistry: ListenerRegistry<NERoomListener>,
  private val onRTCConnectStateChanged: (Boolean) -> Unit,
  val retrofitRoomService: RoomRepository,
  val retrofitRtcService: RtcRepository,
  private val onRtcDisconnect: (Int) -> Unit,
  private val roomApiReporter: InRoomReporter
) : PreviewControllerImpl(roomData.roomUuid), NERoomRtcController, IDestroyable {

  companion object {
    const val TAG = "RtcControllerImpl"

    private const val STREAM_ACTION_RETRY = Long.MAX_VALUE

    /**
     * 15 * 1000 = 15000, which is 15 seconds if read as milliseconds.
     */
    private const val STREAM_ACTION_DELAY = 15 * 1000L
  }

  /**
   * rtc uid
   */
  val rtcUid: String

  private val rtcKey: String?

  val roomUuid: String

  val userUuid: String

  private val myself: LocalRoomMemberImpl

  private val audioActionSequence = AtomicInteger(0)
  private val videoActionSequence = AtomicInteger(0)
  private val screenShareActionSequence = AtomicInteger(0)

  /**
   * rtc repo
   */
  internal val rtcRepository: RTCRepository by lazy {
    // Lazy so the instance is looked up only after init has assigned roomUuid; resolving it
    // earlier would read roomUuid before it is set.
    RTCRepository.getInstance(roomUuid)
  }

  private val joinRtcChannelMutex = Mutex()
  var joinRtcChannelCallback: IntervalEventCallback<Unit>? = null

  private var rtcCallback: NERtcCallbackEx? = null

  private var audioEnabled = false
  private var videoEnabled = false
  private var lastRtcErrorCode = 0

  private var syncAudioMuteStateJob: Job? = null
  private var syncVideoMuteStateJob: Job? = null
  private var syncAudioConnectStateJob: Job? = null
  private var syncScreenShareMuteStateJob: Job? = null

  /**
   * 自定义子房间
   */
  val myRtcSubChannels = HashMap<String, NERtcChannelItem>()

  /**
   * 麦克风的音频推流开关，变化时更新音频推流状态
   */
  private var enableAudioPubForMicrophone: Boolean by ObservableState(false) { old, new ->
    RoomLog.i(TAG, "enable audio pub for microphone: $old -> $new")
    // Either flag changing recomputes the audio publish state from both flags, not just the one
    // that changed.
    updateAudioMediaPubState()
  }

  /**
   * 音频共享的音频推流开关，变化时更新音频推流状态
   */
  private var enableAudioPubForAudioShare: Boolean by ObservableState(false) { old, new ->
    RoomLog.i(TAG, "enable audio pub for audio share: $old -> $new")
    updateAudioMediaPubState()
  }

  private var userSetRecordingSignalVolume = -1
  private var userSetPlaybackSignalVolume = -1

  /**
   * 字幕控制器
   */
  private val captionController: CaptionController by lazy {
    // Created on first use only, so rooms that never touch captions never build it.
    CaptionController(roomData, rtcRepository, roomListenerRegistry)
  }

  init {
    rtcUid = joinResult.member.rtcUid
    rtcKey = joinResult.member.rtcKey
    roomUuid = joinResult.room.roomUuid
    userUuid = joinResult.member.userUuid
    myself = roomData.localMember
    // When RTC is unsupported nothing is initialized and rtcCallback stays null.
    if (isSupported()) {
      setAlreadyInitRTC(true)
      val rtcOption =
        NERtcOption().apply {
          logDir = RoomLog.getNERtcRootPath(ContextRegistry.context)
          logLevel = RtcUtils.getLogLevel()
          serverAddresses = normalizeToServerAddresses(serverConfig)
        }

      rtcCallback = object : NERtcCallbackWrapper() {
        override fun onConnectionStateChanged(
          state: Int,
          reason: Int
        ) {
          // Only state 4 reports the connection as lost; recovery is reported from onReJoinChannel
          // when its result is 0.
          if (state == 4) {
            onRTCConnectStateChanged(false)
          }
        }

        override fun onAudioDeviceChanged(deviceType: Int) {
          // Any type not listed, including 2, falls back to EARPIECE.
          val device = when (deviceType) {
            0 -> NEAudioOutputDevice.SPEAKER_PHONE
            1 -> NEAudioOutputDevice.WIRED_HEADSET
            3 -> NEAudioOutputDevice.BLUETOOTH_HEADSET
            else -> NEAudioOutputDevice.EARPIECE
          }
          roomListenerRegistry.notifyListeners { onAudioDeviceChanged(device) }
        }

        override fun onAudioEffectFinished(effectId: Int) {
          RoomLog.i(TAG, "onAudioEffectFinished: effectId=$effectId")
          roomListenerRegistry.notifyListeners { onAudioEffectFinished(effectId) }
        }

        override fun onAudioEffectTimestampUpdate(
          effectId: Long,
          timestampMs: Long
        ) {
          roomListenerRegistry.notifyListeners { onAudioEffectTimestampUpdate(effectId, timestampMs) }
        }

        override fun onAudioMixingStateChanged(reason: Int) {
          RoomLog.i(TAG, "onAudioMixingStateChanged: reason=$reason")
          roomListenerRegistry.notifyListeners { onAudioMixingStateChanged(reason) }
        }

        override fun onDisconnect(reason: Int) {
          RoomLog.i(TAG, "onDisconnect: reason=$reason")
          // Cleared before the disconnect is forwarded, so listeners already see the local member
          // outside the channel.
          roomData.localMember.inRtcChannelOnClientSide = false
          onRtcDisconnect(reason)
          roomListenerRegistry.notifyListeners { onDisconnect(reason) }
        }

        override fun onError(code: Int) {
          RoomLog.e(TAG, "onError: code=$code")
          roomListenerRegistry.notifyListeners { onError(code) }
        }

        override fun onJoinChannel(
          result: Int,
          channelId: Long,
          elapsed: Long,
          uid: Long
        ) {
          RoomLog.i(TAG, "onJoinChannel: result=$result, channelId=$channelId:${rtcCid}, elapsed=$elapsed")
          val joinSuccess = result == 0
          roomData.localMember.inRtcChannelOnClientSide = joinSuccess
          // The join callback fires at most once: it gets 0 on success or the raw result code on
          // failure, and is cleared so a later join event cannot reach it.
          joinRtcChannelCallback?.apply {
            onResult(if (joinSuccess) 0 else result)
          }
          joinRtcChannelCallback = null
          // Runs only after a successful join and only when the join options ask for it; audio
          // publishing is switched off before the main channel's local audio is enabled.
          if (joinSuccess && options.enableMyAudioDeviceOnJoinRtc) {
            RoomLog.i(TAG, "enableMyAudioDeviceOnJoinRtc")
            rtcRepository.enableAudioMediaPub(enableSelf = false)
            enableMainChannelLocalAudio()
          }
        }

        override fun onLeaveChannel(result: Int) {
          RoomLog.i(TAG, "onLeaveChannel: result=$result")
          roomData.localMember.inRtcChannelOnClientSide = false
        }

        override fun onReJoinChannel(
          result: Int,
          channelId: Long
        ) {
          RoomLog.i(TAG, "onReJoinChannel: result=$result, channelId=$channelId")
          // The in-channel flag follows the rejoin result, but the connect-state callback fires
          // only on success.
          roomData.localMember.inRtcChannelOnClientSide = result == 0
          if (result == 0) {
            onRTCConnectStateChanged(true)
          }
        }

        override fun onLocalAudioVolumeIndication(
          volume: Int,
          enableVad: Boolean
        ) {
          roomListenerRegistry.notifyListeners { onLocalAudioVolumeIndication(volume, enableVad) }
        }

        override fun onRemoteAudioVolumeIndication(
          data: Array<out NERtcAudioVolumeInfo?>?,
          totalVolume: Int
        ) {
          handleRemoteAudioVolumeIndication(null, data, totalVolume)
        }

        override fun onVirtualBackgroundSourceEnabled(
          enabled: Boolean,
          reason: Int
        ) {
          roomListenerRegistry.notifyListeners { onVirtualBackgroundSourceEnabled(enabled, reason) }
        }

        override fun onRecvSEIMsg(
          uid: Long,
          seiMsg: String?
        ) {
          // Null SEI messages are dropped and never reach listeners.
          seiMsg?.let {
            roomListenerRegistry.notifyListeners { onRecvSEIMsg(this@RtcControllerImpl, uid, it) }
          }
        }

        override fun onUserJoined(
          uid: Long,
          info: NERtcUserJoinExtraInfo?
        ) {
          RoomLog.i(TAG, "onUserJoined: uid=$uid, info=$info")
          // A uid with no known member yet is parked in pendingJoinedRtcIds instead of being
          // dropped.
          roomData.rtcId2members[uid.toString()]?.let { member ->
            (member as RoomMemberImpl).inRtcChannelOnClientSide = true
          } ?: run {
            roomData.pendingJoinedRtcIds.add(uid.toString())
          }
        }

        override fun onUserLeave(
          uid: Long,
          reason: Int,
          info: NERtcUserLeaveExtraInfo?
        ) {
          RoomLog.i(TAG, "onUserLeave: uid=$uid, reason=$reason")
          roomData.rtcId2members[uid.toString()]?.let { member ->
            (member as RoomMemberImpl).inRtcChannelOnClientSide = false
          }
          // Removed whether or not the member was known, so a user who leaves before member data
          // arrives is not later treated as joined.
          roomData.pendingJoinedRtcIds.remove(uid.toString())
        }
      }

      rtcRepository.apply {
        initialize(
          ContextRegistry.context,
          roomUuid,
          rtcKey!!,
          rtcOption,
          options.autoSubscribeAudio
        )
        // Non-null here because rtcCallback was assigned just above.
        addListener(rtcCallback!!)

        initLocalRtcConfigByMyRole()
      }
    } else {
      RoomLog.e(TAG, "rtc is unsupported in current room")
    }
  }

  internal fun ChannelMediaRelayConfiguration(
    roomId: String?,
    destChannelInfo: String?,
    destUid: Long
  ): NERtcMediaRelayParam.ChannelMediaRelayConfiguration {
    // destChannelInfo serves both as the key of the destination entry and as the destination
    // channel name inside it; a new relay param object is built on each call.
    return NERtcMediaRelayParam().ChannelMediaRelayConfiguration().apply {
      setDestChannelInfo(
        destChannelInfo,
        NERtcMediaRelayParam().ChannelMediaRelayInfo(
          roomId, destChannelInfo, destUid
        )
      )
    }
  }

  /**
   * cancelAndJoin suspends until the job has finished, so it cannot still be running once the
   * field is cleared.
   */
  private suspend fun cancelSyncAudioConnectStateJob() {
    syncAudioConnectStateJob?.cancelAndJoin()
    syncAudioConnectStateJob = null
  }

  /**
   * Cancels without waiting, so this can be called outside a coroutine, but the job may still be
   * finishing when it returns.
   */
  internal fun cancelSyncAudioMuteStateJob() {
    syncAudioMuteStateJob?.cancel()
    syncAudioMuteStateJob = null
  }

}
