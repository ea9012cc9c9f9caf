/*
 * Drives one room's RTC engine for the local member and turns engine callbacks into member flags
 * and room listener notifications. Self mute changes local state and the engine first, then syncs
 * to the server in a cancellable job carrying a per-type sequence number; self unmute asks the
 * server first and opens local media only on success. With an agent user, own-stream calls become
 * server updates for that user. Microphone and audio-share flags combine into one publish switch,
 * volumes set while muted or disconnected are saved and re-applied, and sub channels live in a map
 * keyed by name.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import android.content.Intent
import android.media.projection.MediaProjection
import com.netease.lava.api.IVideoRender
import com.netease.lava.nertc.sdk.NERtcCallbackEx
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam
import com.netease.lava.nertc.sdk.NERtcOption
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameRequestFormat
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioEffectOption
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption
import com.netease.lava.nertc.sdk.audio.NERtcReverbParam
import com.netease.lava.nertc.sdk.channel.NERtcChannel
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.common.utils.toLongOrNull
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NEEncryptionMode
import com.netease.yunxin.kit.roomkit.api.NERoomCaptionTranslationLanguage
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.NERoomRtcAudioFrameObserver
import com.netease.yunxin.kit.roomkit.api.NERoomRtcController
import com.netease.yunxin.kit.roomkit.api.NERoomVideoFrame
import com.netease.yunxin.kit.roomkit.api.model.NEAudioDumpType
import com.netease.yunxin.kit.roomkit.api.model.NEAudioOutputDevice
import com.netease.yunxin.kit.roomkit.api.model.NEMemberVolumeInfo
import com.netease.yunxin.kit.roomkit.api.model.NERoomCreateAudioEffectOption
import com.netease.yunxin.kit.roomkit.api.model.NERoomCreateAudioMixingOption
import com.netease.yunxin.kit.roomkit.api.model.NERoomReverbParam
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioFrameRequestFormat
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioStreamType
import com.netease.yunxin.kit.roomkit.api.model.NERtcServerConfig
import com.netease.yunxin.kit.roomkit.api.model.NEVideoStreamType
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import com.netease.yunxin.kit.roomkit.api.view.NERoomVideoView
import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult
import com.netease.yunxin.kit.roomkit.impl.ContextRegistry
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.IntervalEventCallback
import com.netease.yunxin.kit.roomkit.impl.RoomContextImpl
import com.netease.yunxin.kit.roomkit.impl.addCommonParams
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.LocalRoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.PermissionStreams
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomTemplateResult
import com.netease.yunxin.kit.roomkit.impl.model.onFailure
import com.netease.yunxin.kit.roomkit.impl.model.onSuccess
import com.netease.yunxin.kit.roomkit.impl.model.onSuccessWithData
import com.netease.yunxin.kit.roomkit.impl.repository.RoomRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RtcRepository
import com.netease.yunxin.kit.roomkit.impl.setResult
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.ObservableState
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds the RTC state for one room and one local member. Construction reads the RTC identity from
 * joinResult and initializes the engine only when isSupported() holds; otherwise the controller
 * still exists but no engine listener is attached. agentUser switches own-stream mute, unmute and
 * audio connect calls to server updates for that user. onRTCConnectStateChanged receives false on
 * connection state 4 and true on a successful rejoin; onRtcDisconnect receives the disconnect
 * reason before room listeners do.
 */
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

    private const val STREAM_ACTION_DELAY = 15 * 1000L
  }

  /**
   * rtc uid
   */
  val rtcUid: String?

  private val rtcKey: String?

  val roomUuid: String

  val userUuid: String

  /**
   * Same object as roomData.localMember, captured once; checkInRtcChannelOrThrow and
   * startScreenShare read its client-side channel flag, and isSupported reads its role.
   */
  private val myself: LocalRoomMemberImpl

  /**
   * Per-type counters read through incrementAndGet, so the first request of a type carries 1, then
   * 2, 3 and so on, and a later self mute or unmute of the same type carries a larger number than
   * an earlier one. Agent-user requests send 0 and do not draw from these.
   */
  private val audioActionSequence = AtomicInteger(0)
  private val videoActionSequence = AtomicInteger(0)
  private val screenShareActionSequence = AtomicInteger(0)

  /**
   * rtc repo
   */
  internal val rtcRepository: RTCRepository by lazy {
    // Resolved lazily from the room uuid, so every use in this controller goes through the
    // instance getInstance returns for that room; destroy releases it with the same uuid.
    RTCRepository.getInstance(roomUuid)
  }

  /**
   * Serializes main-channel joins: a second joinRtcChannel waits until the first one's join step
   * and its success or failure handling have finished before starting its own.
   */
  private val joinRtcChannelMutex = Mutex()
  /**
   * Completed once by onJoinChannel, with 0 on success or the engine's nonzero result otherwise,
   * then cleared so a later join event cannot complete it again; destroy clears it too, so a join
   * finishing after teardown reports to no one.
   */
  var joinRtcChannelCallback: IntervalEventCallback<Unit>? = null

  /**
   * Kept so destroy can remove exactly the listener that init added; stays null when RTC is
   * unsupported.
   */
  private var rtcCallback: NERtcCallbackEx? = null

  /**
   * True only after the engine accepted enableLocalAudio(true) or enableLocalVideo(true) with code
   * 0. The enable helpers return early while set, so a failed attempt is retried on the next call,
   * and destroy only turns off what these flags say is on.
   */
  private var audioEnabled = false
  private var videoEnabled = false
  /**
   * Last engine code from enabling or disabling local audio or video; getAndClearRtcError hands it
   * to a mute event step and resets it to 0.
   */
  private var lastRtcErrorCode = 0

  /**
   * Server-sync jobs for self audio mute, video mute, audio connect state and screen share stop.
   * Each new request of a kind cancels the previous job of that kind before storing its own;
   * waitUntilAudioAndVideoSyncJobsFinished joins all four.
   */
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
  internal var enableAudioPubForMicrophone: Boolean by ObservableState(false) { old, new ->
    RoomLog.i(TAG, "enable audio pub for microphone: $old -> $new")
    // Runs from the ObservableState handler, so assigning this flag recomputes the combined
    // publish switch with enableAudioPubForAudioShare instead of driving the engine from this flag
    // alone.
    updateAudioMediaPubState()
  }

  /**
   * 音频共享的音频推流开关，变化时更新音频推流状态
   */
  private var enableAudioPubForAudioShare: Boolean by ObservableState(false) { old, new ->
    RoomLog.i(TAG, "enable audio pub for audio share: $old -> $new")
    // Assigned only by enableLoopbackRecording after the engine accepts the change, so a failed
    // loopback toggle leaves publishing as it was.
    updateAudioMediaPubState()
  }

  /**
   * -1 means the user never set a volume; otherwise the last accepted value, re-applied by the
   * restore helpers when audio is unmuted or reconnected.
   */
  private var userSetRecordingSignalVolume = -1
  private var userSetPlaybackSignalVolume = -1

  /**
   * 字幕控制器
   */
  private val captionController: CaptionController by lazy {
    // Lazy, so it is created on the first caption call; destroy also accesses it, which creates it
    // there if no caption call did.
    CaptionController(roomData, rtcRepository, roomListenerRegistry)
  }

  /**
   * Identity fields are filled from joinResult before isSupported() runs, because isSupported
   * reads rtcUid, rtcKey and myself.
   */
  init {
    rtcUid = joinResult.member.rtcUid
    rtcKey = joinResult.member.rtcKey
    roomUuid = joinResult.room.roomUuid
    userUuid = joinResult.member.userUuid
    myself = roomData.localMember
    if (isSupported()) {
      alreadyInitRTC = true
      val rtcOption =
        NERtcOption().apply {
          logDir = RoomLog.getNERtcRootPath(ContextRegistry.context)
          logLevel = RtcUtils.logLevel
          serverAddresses = normalizeToServerAddresses(serverConfig)
        }

      rtcCallback = object : NERtcCallbackWrapper() {
        override fun onConnectionStateChanged(
          state: Int,
          reason: Int
        ) {
          // Only state 4 is acted on, reporting false to onRTCConnectStateChanged; other states
          // are ignored here, and true is reported from onReJoinChannel instead.
          if (state == 4) {
            onRTCConnectStateChanged(false)
          }
        }

        override fun onAudioDeviceChanged(deviceType: Int) {
          // Engine device codes map 0 to speakerphone, 1 to wired headset and 3 to Bluetooth
          // headset; every other code, 2 included, falls to earpiece.
          val device = when (deviceType) {
            0 -> NEAudioOutputDevice.SPEAKER_PHONE
            1 -> NEAudioOutputDevice.WIRED_HEADSET
            3 -> NEAudioOutputDevice.BLUETOOTH_HEADSET
            else -> NEAudioOutputDevice.EARPIECE
          }
          roomListenerRegistry.notifyListeners(AudioOutputDeviceChangedNotifier(device))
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

        // The local member is marked out of the channel before the owner's onRtcDisconnect and the
        // room listeners run, so whatever they trigger already sees it disconnected.
        override fun onDisconnect(reason: Int) {
          RoomLog.i(TAG, "onDisconnect: reason=$reason")
          roomData.localMember.isInRtcChannelOnClientSide = false
          onRtcDisconnect(reason)
          roomListenerRegistry.notifyListeners(RtcDisconnectNotifier(reason))
        }

        override fun onError(code: Int) {
          RoomLog.e(TAG, "onError: code=$code")
          roomListenerRegistry.notifyListeners(RtcErrorNotifier(code))
        }

        override fun onJoinChannel(
          result: Int,
          channelId: Long,
          elapsed: Long,
          uid: Long
        ) {
          RoomLog.i(TAG, "onJoinChannel: result=$result, channelId=$channelId:${rtcCid}, elapsed=$elapsed")
          // A result of 0 is success; the stored join callback gets 0 then, or the nonzero result
          // unchanged, so a result r reaches the caller as r.
          val joinSuccess = result == 0
          roomData.localMember.isInRtcChannelOnClientSide = joinSuccess
          joinRtcChannelCallback?.apply {
            onResult(if (joinSuccess) 0 else result)
          }
          joinRtcChannelCallback = null
          // When the join options ask to open the audio device on join, engine publishing is
          // switched off first and only then is the microphone enabled, so the device starts
          // without being published until a publish flag change recomputes the switch.
          if (joinSuccess && options.enableMyAudioDeviceOnJoinRtc) {
            RoomLog.i(TAG, "enableMyAudioDeviceOnJoinRtc")
            rtcRepository.enableAudioMediaPub(enable = false)
            enableMainChannelLocalAudio()
          }
        }

        override fun onLeaveChannel(result: Int) {
          RoomLog.i(TAG, "onLeaveChannel: result=$result")
          roomData.localMember.isInRtcChannelOnClientSide = false
        }

        override fun onReJoinChannel(
          result: Int,
          channelId: Long
        ) {
          RoomLog.i(TAG, "onReJoinChannel: result=$result, channelId=$channelId")
          // A nonzero rejoin result leaves the member out of the channel and does not notify the
          // owner.
          roomData.localMember.isInRtcChannelOnClientSide = result == 0
          if (result == 0) {
            onRTCConnectStateChanged(true)
          }
        }

        override fun onLocalAudioVolumeIndication(
          volume: Int,
          enableVad: Boolean
        ) {
          roomListenerRegistry.notifyListeners(LocalAudioVolumeNotifier(volume, enableVad))
        }

        override fun onRemoteAudioVolumeIndication(
          data: Array<out NERtcAudioVolumeInfo>?,
          totalVolume: Int
        ) {
          // A null channel name marks these volumes as coming from the main channel.
          handleRemoteAudioVolumeIndication(null, data, totalVolume)
        }

        override fun onVirtualBackgroundSourceEnabled(
          enabled: Boolean,
          reason: Int
        ) {
          roomListenerRegistry.notifyListeners(VirtualBackgroundNotifier(enabled, reason))
        }

        override fun onRecvSEIMsg(
          uid: Long,
          seiMsg: String?
        ) {
          // Null SEI messages are dropped; non-null ones go to listeners together with this
          // controller and the sender's RTC uid.
          seiMsg?.let {
            roomListenerRegistry.notifyListeners(RecvSeiMsgNotifier(this@RtcControllerImpl, uid, it))
          }
        }

        override fun onUserJoined(
          uid: Long,
          info: NERtcUserJoinExtraInfo?
        ) {
          RoomLog.i(TAG, "onUserJoined: uid=$uid, info=$info")
          // A uid that matches a known member flags it as in the channel directly; an unmatched
          // uid is kept in pendingJoinedRtcIds instead.
          roomData.rtcId2members[uid.toString()]?.let { member ->
            (member as RoomMemberImpl).isInRtcChannelOnClientSide = true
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
            (member as RoomMemberImpl).isInRtcChannelOnClientSide = false
          }
          // The uid is removed from pendingJoinedRtcIds whether or not it was matched, so a user
          // who joined and left before being mapped leaves no entry behind.
          roomData.pendingJoinedRtcIds.remove(uid.toString())
        }
      }

      rtcRepository.apply {
        // rtcKey is non-null here because isSupported() requires it non-empty. The listener is
        // added right after initialize, and the role-based audio, video and channel config is
        // applied last.
        initialize(
          ContextRegistry.context,
          roomUuid,
          rtcKey!!,
          rtcOption,
          options.autoSubscribeAudio
        )
        addListener(rtcCallback!!)

        initLocalRtcConfigByMyRole()
      }
    } else {
      RoomLog.e(TAG, "rtc is unsupported in current room")
    }
  }

  /**
   * Builds a relay configuration with a single destination keyed by destChannelInfo, carrying
   * roomId, that channel info and destUid. Both config types are inner classes, so each is created
   * from its own NERtcMediaRelayParam instance.
   */
  internal fun ChannelMediaRelayConfiguration(
    roomId: String?,
    destChannelInfo: String?,
    destUid: Long
  ): NERtcMediaRelayParam.ChannelMediaRelayConfiguration {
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
   * Unlike the other cancel helpers this one waits for the old connect-state job to finish, so a
   * disconnect sync and a reconnect sync do not overlap; being suspend, it can only be called from
   * a coroutine.
   */
  private suspend fun cancelSyncAudioConnectStateJob() {
    syncAudioConnectStateJob?.cancelAndJoin()
    syncAudioConnectStateJob = null
  }

  /**
   * Cancels without waiting, so an audio mute sync that no longer suspends may still run to its
   * end after a newer action starts.
   */
  internal fun cancelSyncAudioMuteStateJob() {
    syncAudioMuteStateJob?.cancel()
    syncAudioMuteStateJob = null
  }

  /**
   * Read from roomData on each use, so the join log shows the channel id current at that moment.
   */
  private val rtcCid get() = roomData.rtcCid

  /**
   * Callers store the returned Job in one of the sync fields so later actions can cancel or join
   * it; the block's NEResult and the optional event go to syncMuteStateJob together with the tag.
   */
  private fun launchSyncMuteStateJob(
    tag: String,
    event: IntervalEvent? = null,
    block: suspend CoroutineScope.() -> NEResult<Unit>
  ): Job {
    return launch { syncMuteStateJob(this, block, event, tag) }
  }

  /**
   * Agent path deletes the agent user's audio stream on the server with sequence 0 and returns;
   * nothing local changes. Own path, in order: require the channel, record self as operator, mark
   * audio off, zero the recording volume, set the microphone publish flag, then either start a
   * server sync or turn the local audio device off. The callback is posted once these steps are
   * done, without waiting for the server job.
   */
  private fun muteMyAudioInner(
    enableMediaPub: Boolean,
    needSyncToRemote: Boolean,
    callback: NECallback<Unit>?
  ) {
    RoomLog.i(TAG, "muteMyAudioInner: enableMediaPub=$enableMediaPub, needSyncToRemote=$needSyncToRemote")
    if (agentUser != null) {
      launch(callback) {
        val result = retrofitRoomService.deleteMemberStream(roomUuid, agentUser, "audio", 0)
        RoomLog.i(TAG, "muteAudioAsAgent: result=${result.toShortString()}")
        result
      }
      return
    }

    launch {
      checkInRtcChannelOrThrow()

      // mark last operator
      roomData.localMember.audioStateOperatorRecord.set(
        false,
        roomData.localMember.uuid
      )
      // local operation: mark audio as off
      roomData.localMember.isAudioOn = false

      // record the event
      val event = newMuteAVEvent("audio", true)

      // local operation: send local mute command
      event.beginStep("rtc_mute")
      // adjust recording volume to zero when muting locally
      rtcRepository.adjustRecordingSignalVolume(0)
      // With enableMediaPub true the microphone stays published at zero volume; with false
      // publishing stops unless audio share still needs it. Example: loopback share on and mute
      // with false leaves the combined switch true.
      enableAudioPubForMicrophone = enableMediaPub
      event.currentStep()?.setResult(getAndClearRtcError())

      // Any earlier audio mute sync is cancelled before a new one is stored, on the local-only
      // path as well, so an older server mute is not left running next to this one.
      cancelSyncAudioMuteStateJob()
      if (needSyncToRemote) {
        // sync to server
        event.beginStep("server_mute")
        // The sequence is drawn before the job launches, so requests are numbered in call order.
        val actionId = getNextAudioActionSequence()
        syncAudioMuteStateJob = launchSyncMuteStateJob(
          "audio mute",
          event
        ) { muteMyAudio(actionId) }
      } else {
        // disable local audio without syncing to the server
        disableMainChannelLocalAudio()
      }

      // post callback result
      post { muteMyAudioDone(callback) }
    }
  }

  /**
   * audioEnabled is cleared whatever the engine returns, so the next enableMainChannelLocalAudio
   * calls the engine again.
   */
  internal fun disableMainChannelLocalAudio() {
    audioEnabled = false
    lastRtcErrorCode = rtcRepository.enableLocalAudio(false)
  }

  internal fun disableMainChannelLocalVideo() {
    videoEnabled = false
    lastRtcErrorCode = rtcRepository.enableLocalVideo(false)
  }

  /**
   * Enables the engine's local audio at most once while audioEnabled stays true, which lets
   * onJoinChannel, enableLoopbackRecording and syncLocalAudioMuteState call it freely.
   */
  internal fun enableMainChannelLocalAudio() {
    // only enable once
    if (audioEnabled) {
      return
    }
    val result = rtcRepository.enableLocalAudio(true)
    RoomLog.i(TAG, "enableLocalAudio: result=$result")
    audioEnabled = result == 0
    lastRtcErrorCode = result
    // Opening the device while the member is muted keeps the recording volume at 0, so nothing is
    // heard until unmute restores the saved volume.
    if (!roomData.localMember.isAudioOn) {
      // if not unmute audio, adjust recording signal volume to zero
      rtcRepository.adjustRecordingSignalVolume(0)
    }
  }

  internal fun enableMainChannelLocalVideo() {
    // only enable once
    if (videoEnabled) {
      return
    }
    val result = rtcRepository.enableLocalVideo(true)
    RoomLog.i(TAG, "enableLocalVideo: result=$result")
    // Only code 0 marks video enabled; a failure code is kept for getAndClearRtcError and the next
    // call tries again.
    videoEnabled = result == 0
    lastRtcErrorCode = result
  }

  private fun getNextAudioActionSequence(): Int {
    return audioActionSequence.incrementAndGet()
  }

  private fun getNextVideoActionSequence(): Int {
    return videoActionSequence.incrementAndGet()
  }

  private fun getNextScreenShareActionSequence(): Int {
    return screenShareActionSequence.incrementAndGet()
  }

  /**
   * Engine publishing is on when either source wants it: microphone false and share true gives
   * true, both false gives false. The engine code is only logged.
   */
  private fun updateAudioMediaPubState() {
    val enable = enableAudioPubForMicrophone || enableAudioPubForAudioShare
    val result = rtcRepository.enableAudioMediaPub(enable)
    RoomLog.i(TAG, "updateAudioMediaPubState: enable=$enable, result=$result")
  }

  /**
   * Builds the mute/unmute interval event with the common join parameters, the media type and the
   * mute direction; callers add the steps.
   */
  private fun newMuteAVEvent(type: String, mute: Boolean): IntervalEvent {
    return IntervalEvent("RoomKit_mute_av").apply {
      addCommonParams(joinResult)
      addParam("type", type)
      addParam("mute", mute)
    }
  }

  /**
   * Same shape as the audio path, except the caller's callback is wrapped in an API event callback
   * here, local video is turned off outright, and without server sync no further local step
   * follows.
   */
  private fun muteMyVideoInner(needSyncToRemote: Boolean, callback: NECallback<Unit>?) {
    RoomLog.i(TAG, "muteMyVideoInner: needSyncToRemote=$needSyncToRemote")
    val eventCallback = ApiEventCallback(roomApiReporter, ApiEvent("muteMyVideo"), callback)
    if (agentUser != null) {
      launch(eventCallback) {
        val result = retrofitRoomService.deleteMemberStream(roomUuid, agentUser, "video", 0)
        RoomLog.i(TAG, "muteVideoAsAgent: result=${result.toShortString()}")
        result
      }
      return
    }

    launch {
      checkInRtcChannelOrThrow()
      roomData.localMember.videoStateOperatorRecord.set(
        false,
        roomData.localMember.uuid
      )
      // isVideoOn is cleared before the engine call, so the member state reads muted even if
      // disabling the device fails.
      roomData.localMember.isVideoOn = false
      val event = newMuteAVEvent("video", true)
      event.beginStep("rtc_mute")
      disableMainChannelLocalVideo()
      event.currentStep()?.setResult(getAndClearRtcError())
      cancelSyncVideoMuteStateJob()
      if (needSyncToRemote) {
        event.beginStep("server_mute")
        val actionId = getNextVideoActionSequence()
        syncVideoMuteStateJob = launchSyncMuteStateJob("video mute", event) { muteMyVideo(actionId) }
      }
      post { muteMyVideoDone(eventCallback) }
    }
  }

  /**
   * Unmute asks the server first and changes nothing locally when that request fails; on success
   * UnmuteMyAudioAction receives the event, the publish choice and this controller. The event is
   * reported in also, so it is sent on success and failure alike. The agent path sets value 1 on
   * the agent's audio stream with sequence 0.
   */
  private fun unmuteMyAudioInner(enableMediaPub: Boolean, callback: NECallback<Unit>?) {
    RoomLog.i(TAG, "unmuteMyAudioInner: enableMediaPub=$enableMediaPub")
    if (agentUser != null) {
      launch(callback) {
        retrofitRoomService.updateMemberStream(
          roomUuid,
          agentUser,
          "audio",
          mapOf("value" to 1),
          0
        ).apply {
          RoomLog.i(TAG, "unmuteAudioAsAgent: result=${toShortString()}")
        }
      }
      return
    }
    launch(callback) {
      checkInRtcChannelOrThrow()
      val event = newMuteAVEvent("audio", false)
      event.beginStep("server_mute")
      retrofitRoomService.updateMemberStream(
        roomUuid,
        userUuid,
        "audio",
        mapOf("value" to 1),
        getNextAudioActionSequence()
      ).apply {
        event.currentStep()?.setResult(this)
        RoomLog.i(TAG, "unmuteMyAudio: ${toShortString()}")
      }.onSuccess(UnmuteMyAudioAction(event, enableMediaPub, this@RtcControllerImpl))
        .also { RoomReporter.reportEvent(event) }
    }
  }

  /**
   * A volume the user never set (-1) restores the engine default of 100.
   */
  internal fun restoreRecordingSignalVolume() {
    val volume = if (userSetRecordingSignalVolume >= 0) userSetRecordingSignalVolume else 100
    rtcRepository.adjustRecordingSignalVolume(volume)
  }

  /**
   * Playback counterpart of restoreRecordingSignalVolume: a saved volume of 250 is applied as 250,
   * while -1 becomes 100.
   */
  private fun restorePlaybackSignalVolume() {
    val volume = if (userSetPlaybackSignalVolume >= 0) userSetPlaybackSignalVolume else 100
    rtcRepository.adjustPlaybackSignalVolume(volume)
  }

  /**
   * Silences the member in both directions without leaving the channel: the local stream is muted
   * and both volumes go to 0, while the saved user volumes stay untouched for rtcConnectAudio.
   */
  private fun rtcDisconnectAudio() {
    rtcRepository.muteLocalAudioStream(true)
    rtcRepository.adjustRecordingSignalVolume(0)
    rtcRepository.adjustPlaybackSignalVolume(0)
  }

  /**
   * Playback is always restored; recording only when the member's audio is on, otherwise it stays
   * at 0. The local stream mute from rtcDisconnectAudio is lifted in the reconnect sync job, not
   * here.
   */
  private fun rtcConnectAudio() {
    restorePlaybackSignalVolume()
    if (roomData.localMember.isAudioOn) {
      restoreRecordingSignalVolume()
    }
  }

  /**
   * Each channel leaves and releases inside its own runCatching, so a failing channel is logged
   * and the rest are still released; the map is emptied afterwards.
   */
  private fun releaseSubChannels() {
    myRtcSubChannels.values.forEach { item ->
      runCatching {
        item.instance.leaveChannel()
        item.instance.release()
      }.onFailure {
        RoomLog.e(TAG, "release rtc channel(${item.channel}) error: ${it.message}")
      }
    }
    myRtcSubChannels.clear()
  }

  /**
   * Null roles mean no role limit for that stream, so no check and no forced close; a non-null
   * list, even an empty one, is checked. A null video or subVideo entry also skips the check.
   */
  private fun needCheckAudioPermission(streams: PermissionStreams): Boolean {
    return streams.audio.roles != null
  }

  private fun needCheckVideoPermission(streams: PermissionStreams): Boolean {
    return streams.video?.roles != null
  }

  private fun needCheckSubVideoPermission(streams: PermissionStreams): Boolean {
    return streams.subVideo?.roles != null
  }

  /**
   * Completes the join listeners of a tracked sub channel with the code and message; an unknown
   * channel name is ignored.
   */
  internal fun notifyRtcSubChannelJoinResult(channelName: String, code: Int, msg: String? = null) {
    RoomLog.i(TAG, "notifyRtcSubChannelJoinResult: channel=$channelName, code=$code, msg=$msg")
    myRtcSubChannels[channelName]?.notifyOnJoinResult(code, msg)
  }

  internal fun cancelSyncScreenShareMuteStateJob() {
    syncScreenShareMuteStateJob?.cancel()
    syncScreenShareMuteStateJob = null
  }

  internal fun cancelSyncVideoMuteStateJob() {
    syncVideoMuteStateJob?.cancel()
    syncVideoMuteStateJob = null
  }

  /**
   * Guard for own media actions; it reads the client-side flag kept by the join, leave, disconnect
   * and rejoin callbacks, not the server-side one.
   */
  private fun checkInRtcChannelOrThrow() {
    if (!myself.isInRtcChannelOnClientSide) {
      val e = IllegalStateException("Not in rtc channel")
      throw e
    }
  }

  /**
   * Runs block on a tracked sub channel and passes its code through handleResult; returns -1
   * without calling anything when the name is not in myRtcSubChannels.
   */
  internal fun invokeSubChannelApi(channelName: String, block: NERtcChannel.() -> Int): Int {
    val channel = myRtcSubChannels[channelName]?.instance ?: return -1
    return handleResult(block(channel))
  }

  private fun createSubChannelCallback(channelName: String): NERtcChannelCallback {
    return SubChannelCallback(channelName, this)
  }

  /**
   * A role list grants a permission when it holds the role name itself or the name with ".self"
   * appended. Example: roles ["host", "member.self"] grant "host" and "member" but not "guest"; a
   * null or empty list grants nothing.
   */
  private fun hasPermission(roles: List<String>?, permission: String): Boolean {
    return !roles.isNullOrEmpty() && roles.any { it == permission || it == "$permission.self" }
  }

  private fun hasAudioPermission(streams: PermissionStreams, permission: String): Boolean {
    return hasPermission(streams.audio.roles, permission)
  }

  private fun hasVideoPermission(streams: PermissionStreams, permission: String): Boolean {
    return hasPermission(streams.video?.roles, permission)
  }

  private fun hasSubVideoPermission(streams: PermissionStreams, permission: String): Boolean {
    return hasPermission(streams.subVideo?.roles, permission)
  }

  /**
   * Applies the local role's audio, video and channel profile params to the engine, then its RTC
   * role; each part is skipped when its param is null. The inner run returns the role itself, so
   * rtcRole is read from the same role object.
   */
  private fun initLocalRtcConfigByMyRole() {
    rtcRepository.run {
      roomData.localMember.role.run {
        params?.audio?.run {
          RoomLog.i(TAG, "use audio params: $this")
          val profile = RtcUtils.getRtcAudioProfile(profile)
          val scenario = RtcUtils.getRtcAudioScenario(scenario)
          setLocalAudioProfile(profile, scenario)
        }
        params?.video?.run {
          RoomLog.i(TAG, "use video params: $this")
          val videoConfig = NERtcVideoConfig()
          videoConfig.degradationPrefer =
            NERtcEncodeConfig.NERtcDegradationPreference.DEGRADATION_MAINTAIN_FRAMERATE
          // Negative sizes are clamped to 0: a width of -1 becomes 0, while 1280 stays 1280.
          videoConfig.width = max(this.width, 0)
          videoConfig.height = max(this.height, 0)
          videoConfig.frameRate = RtcUtils.getRtcVideoFrameRate(this.fps)
          videoConfig.videoCropMode = 1
          setLocalVideoConfig(videoConfig)
        }
        params?.channelProfile?.let {
          RoomLog.i(TAG, "use channel profile: $it")
          setChannelProfile(RtcUtils.getRtcChannelProfile(it))
        }
        this
      }.rtcRole?.let {
        setClientRole(RtcUtils.getRtcRole(it))
      }
    }
  }

  /**
   * Maps engine volume entries to member uuids. Entries whose uid matches no member are dropped,
   * so a report of three uids with one unknown reaches listeners as two entries; a null array
   * notifies no one, while an empty one notifies with an empty list.
   */
  internal fun handleRemoteAudioVolumeIndication(
    channelName: String?,
    infos: Array<out NERtcAudioVolumeInfo>?,
    totalRemoteVolume: Int
  ) {
    infos?.let {
      val list = mutableListOf<NEMemberVolumeInfo>()
      infos.forEach {
        val userUuid = roomData.getMember(it.uid)?.uuid
        val info = userUuid?.let { uuid -> NEMemberVolumeInfo(uuid, it.volume) }
        info?.let { volumeInfo -> list.add(volumeInfo) }
      }

      roomListenerRegistry.notifyListeners(RemoteAudioVolumeNotifier(channelName, list, totalRemoteVolume))
    }
  }

  /**
   * While audio is disconnected the engine playback is held at 0 by rtcDisconnectAudio, so the
   * value is only saved: 0..400 returns 0, anything else returns -1 and saves nothing. When
   * connected the engine decides, and the value is saved only when it returns 0.
   */
  override fun adjustPlaybackSignalVolume(volume: Int): Int {
    RoomLog.api(TAG, "adjustPlaybackSignalVolume: volume=$volume")

    return if (!roomData.localMember.isAudioConnected) {
      if (volume in 0..400) {
        userSetPlaybackSignalVolume = volume
        0
      } else {
        -1
      }
    } else {
      val ret = rtcRepository.adjustPlaybackSignalVolume(volume)
      if (ret == 0) {
        userSetPlaybackSignalVolume = volume
      }
      ret
    }
  }

  /**
   * Same split as playback, but the save-only branch also applies while audio is muted, because
   * recording must stay at 0 until unmute. Example: muted, volume 150 is saved and returns 0, then
   * restoreRecordingSignalVolume applies 150 on unmute.
   */
  override fun adjustRecordingSignalVolume(volume: Int): Int {
    RoomLog.api(TAG, "adjustRecordingSignalVolume: volume=$volume")
    return if (!roomData.localMember.isAudioOn || !roomData.localMember.isAudioConnected) {
      if (volume in 0..400) {
        userSetRecordingSignalVolume = volume
        0
      } else {
        -1
      }
    } else {
      val ret = rtcRepository.adjustRecordingSignalVolume(volume)
      if (ret == 0) {
        userSetRecordingSignalVolume = volume
      }
      ret
    }
  }

  override fun adjustChannelPlaybackSignalVolume(channelName: String, volume: Int): Int {
    RoomLog.api(TAG, "adjustChannelPlaybackSignalVolume: channel=$channelName, volume=$volume")
    return AdjustPlaybackVolumeTask(channelName, this, volume)()
  }

  /**
   * Returns -1 when the user is unknown or has no numeric RTC uid; otherwise the engine code
   * through handleResult. Unlike the main volume setters, the value is not saved.
   */
  override fun adjustUserPlaybackSignalVolume(
    userUuid: String,
    volume: Int,
  ): Int {
    RoomLog.api(TAG, "adjustUserPlaybackSignalVolume,uid:$userUuid")
    val uid = (roomData.uid2members[userUuid] as RoomMemberImpl?)?.rtcUid?.toLongOrNull()
    return if (uid == null) {
      -1
    } else {
      handleResult(
        rtcRepository
          .adjustUserPlaybackSignalVolume(
            uid,
            volume,
          )
      )
    }
  }

  /**
   * Server-side ban only, with no local state change; it differs from banMemberVideo only in which
   * of the two nullable flags is true.
   */
  override fun banMemberAudio(
    userUuid: String,
    duration: Long,
    notifyExt: String,
    callback: NECallback<Unit>?,
  ) {
    RoomLog.api(
      TAG,
      "banMemberAudio userUuid=$userUuid, duration=$duration, notifyExt=$notifyExt，callback=$callback",
    )
    launch(callback) {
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
    notifyExt: String,
    callback: NECallback<Unit>?,
  ) {
    RoomLog.api(
      TAG,
      "banMemberVideo userUuid=$userUuid, duration=$duration, notifyExt=$notifyExt，callback=$callback",
    )
    launch(callback) {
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

  /**
   * Teardown order: drop the pending join callback, release sub channels, detach the listener so
   * this controller gets no further engine callbacks, turn off only the devices this controller
   * enabled, release the room's engine, then cancel the audio and video mute sync jobs.
   */
  override fun destroy() {
    RoomLog.api(TAG, "destroy")
    joinRtcChannelCallback = null
    releaseSubChannels()
    rtcRepository.let { rtcRepository ->
      rtcCallback?.let { rtcRepository.removeListener(it) }
      captionController.destroy()
      rtcRepository.releaseLocalVideoRender()
      if (audioEnabled) {
        rtcRepository.enableLocalAudio(false)
      }
      if (videoEnabled) {
        rtcRepository.enableLocalVideo(false)
      }
      rtcRepository.release(roomUuid)
    }
    cancelSyncAudioMuteStateJob()
    cancelSyncVideoMuteStateJob()
  }

  override fun disableEarBack(): Int {
    RoomLog.api(TAG, "disableEarBack")
    val apiEvent = ApiEvent("disableEarBack")
    val ret = rtcRepository.enableEarBack(false, 0)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(ret)
  }

  override fun disableEncryption(): Int {
    RoomLog.api(TAG, "disableEncryption")
    val ret = rtcRepository.disableEncryption()
    return handleResult(ret)
  }

  override fun disableLocalSubStreamAudio(): Int {
    RoomLog.api(TAG, "disableLocalSubStreamAudio")
    val apiEvent = ApiEvent("enableLocalSubStreamAudio")
    val ret = rtcRepository.enableLocalSubStreamAudio(false)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(ret)
  }

  /**
   * Agent path sets audioDisconnected to 1 on the agent user through the server. Own path marks
   * the member disconnected first, so later volume calls only save their values, then silences the
   * engine, waits out any earlier connect sync and starts a new one; the callback is posted
   * without waiting for that job.
   */
  override fun disconnectMyAudio(callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "disconnectMyAudio")
    val apiEventCallback =
      ApiEventCallback(
        roomApiReporter,
        ApiEvent("disconnectMyAudio"),
        callback,
      )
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
        checkInRtcChannelOrThrow()
        roomData.localMember.isAudioConnected = false
        rtcDisconnectAudio()
        cancelSyncAudioConnectStateJob()
        syncAudioConnectStateJob =
          launchSyncMuteStateJob("audio connect") { disconnectMyAudioRequest() }
        post { apiEventCallback.onDisconnectMyAudioResult() }
      }
    }
  }

  /**
   * Returns -1 when RTC is unsupported; otherwise 0 after calling the engine, and the reported
   * result is 0 as well.
   */
  override fun enableAudioAINS(enable: Boolean): Int {
    RoomLog.api(TAG, "enableAudioAINS: $enable")
    val apiEvent = ApiEvent("enableAudioAINS")
    apiEvent.addParam("enable", enable)
    if (!isSupported()) {
      apiEvent.setResult(-1)
      roomApiReporter.reportEvent(apiEvent)
      return -1
    } else {
      rtcRepository.enableAudioAINS(enable)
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
    // Forwards with VAD off to the three-argument overload, which targets the main channel through
    // the room uuid.
    return enableAudioVolumeIndication(enable, interval, false)
  }

  override fun enableCaption(enable: Boolean): Int {
    return captionController.enableCaption(enable)
  }

  override fun enableEarBack(volume: Int): Int {
    RoomLog.api(TAG, "enableEarBack: volume=$volume")
    val apiEvent = ApiEvent("enableEarBack")
    apiEvent.addParam("volume", volume)
    val ret = rtcRepository.enableEarBack(true, volume)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(ret)
  }

  override fun enableEncryption(
    gmEncryptKey: String?,
    encryptionMode: NEEncryptionMode,
  ): Int {
    RoomLog.api(
      TAG,
      "enableEncryption: gmEncryptKey=***, encryptionMode=$encryptionMode",
    )
    val apiEvent = ApiEvent("enableEncryption")
    apiEvent.addParam("gmEncryptKey", "***")
    apiEvent.addParam("encryptionMode", encryptionMode)
    val ret = rtcRepository.enableEncryption(gmEncryptKey, encryptionMode)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(ret)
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
    ) { EnableLocalAudioTask(channelName, this, enable)() }
  }

  override fun enableLocalSubStreamAudio(): Int {
    RoomLog.api(TAG, "enableLocalSubStreamAudio")
    val apiEvent = ApiEvent("enableLocalSubStreamAudio")
    val ret = rtcRepository.enableLocalSubStreamAudio(true)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(ret)
  }

  override fun enableLocalVideo(enable: Boolean): Int {
    return roomApiReporter.reportApi(
      "enableLocalVideo",
      mapOf(
        "enable" to enable,
      ),
    ) { EnableLocalVideoTask(enable, this)() }
  }

  /**
   * Enabling needs the main channel's local audio on. enableMainChannelLocalAudio does nothing if
   * audio is already enabled; if audio is still off afterwards, -1 is returned without touching
   * loopback. Disabling skips this check.
   */
  override fun enableLoopbackRecording(
    enable: Boolean,
    intent: Intent?,
    callback: MediaProjection.Callback?
  ): Int {
    RoomLog.api(TAG, "enableLoopbackRecording: enable=$enable")

    val apiEvent = ApiEvent("enableLoopbackRecording")
    apiEvent.addParam("enable", enable)

    // 需要打开媒体通道, 必须使打开音频
    if (enable) {
      enableMainChannelLocalAudio()
      if (!audioEnabled) {
        RoomLog.i(TAG, "enable local audio failed for loopback recording")
        apiEvent.setResult(-1)
        roomApiReporter.reportEvent(apiEvent)
        return -1
      }
    }

    val ret = handleResult(rtcRepository.enableLoopbackRecording(enable, intent, callback))
    RoomLog.i(TAG, "enableLoopbackRecording: enable=$enable, result=$ret")
    // The share flag follows only a successful call, and setting it recomputes publishing:
    // microphone muted with publish off, then loopback on, gives publish on; loopback off again
    // gives publish off.
    if (ret == 0) {
      enableAudioPubForAudioShare = enable
    }
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return ret
  }

  override fun enableMediaPub(channelName: String, type: Int, enable: Boolean): Int {
    return roomApiReporter.reportApi(
      "enableMediaPub",
      mapOf(
        "cname" to channelName,
        "type" to type,
        "enable" to enable
      )
    ) {
      EnableMediaPubTask(channelName, this, type, enable)()
    }
  }

  /**
   * Builds the list from the room context rather than roomData: remote members first, then the
   * local member last if banned. A missing context returns -1 with an empty list.
   */
  override fun getAudioBannedMembers(callback: NECallback<List<NERoomMember>>) {
    RoomLog.api(TAG, "getAudioBannedMembers callback=$callback")
    launch {
      if (isSupported()) {
        val ret = NERoomKit.instance.getService(NERoomService::class.java).getRoomContext(roomUuid)
        if (ret == null) {
          callback.onResult(-1, "roomContext is null", mutableListOf())
          return@launch
        }
        val allAudioBands = mutableListOf<NERoomMember>()
        ret.remoteMembers.forEach {
          if (it.isAudioBanned) {
            allAudioBands.add(it)
          }
        }

        if (ret.localMember.isAudioBanned) {
          allAudioBands.add(ret.localMember)
        }
        callback.onResult(0, "", allAudioBands)
      } else {
        callback?.onResult(-1, "Feature unsupported")
      }
    }
  }

  override fun getAudioMixingCurrentPosition(): Long {
    RoomLog.api(TAG, "getAudioMixingCurrentPosition")
    return rtcRepository.getAudioMixingCurrentPosition()
  }

  override fun getAudioMixingPitch(): Int {
    RoomLog.api(TAG, "getAudioMixingPitch")
    return rtcRepository.getAudioMixingPitch()
  }

  override fun getEffectCurrentPositionWithId(effectId: Int): Long {
    RoomLog.api(TAG, "getEffectCurrentPositionWithId: effectId=$effectId")
    return rtcRepository.getEffectCurrentPositionWithId(effectId)
  }

  override fun getEffectDurationWithId(effectId: Int): Long {
    RoomLog.api(TAG, "getEffectDurationWithId: effectId=$effectId")
    return rtcRepository.getEffectDurationWithId(effectId)
  }

  override fun getEffectPitch(effectId: Int): Int {
    RoomLog.api(TAG, "getEffectPitch: effectId=$effectId")
    return rtcRepository.getEffectPitch(effectId)
  }

  override fun getEffectPlaybackVolume(effectId: Int): Int {
    RoomLog.api(TAG, "getEffectPlaybackVolume: effectId=$effectId")
    return rtcRepository.getEffectPlaybackVolume(effectId)
  }

  override fun getEffectSendVolume(effectId: Int): Int {
    RoomLog.api(TAG, "getEffectSendVolume: effectId=$effectId")
    return rtcRepository.getEffectSendVolume(effectId)
  }

  override fun getNtpTimeOffset(): Long {
    RoomLog.api(TAG, "getNtpTimeOffset")
    return rtcRepository.getNtpTimeOffset()
  }

  override fun getParameter(parameterKey: String, extraInfo: String): String? {
    RoomLog.api(TAG, "getParameter: parameterKey=$parameterKey, extraInfo=$extraInfo")
    return rtcRepository.getParameter(parameterKey, extraInfo)
  }

  override fun getScreenSharingUserUuid(): String {
    // Empty when the room context is not found, is not a RoomContextImpl, or nobody shares.
    return (
      NERoomKit.instance.getService(NERoomService::class.java)
        .getRoomContext(roomUuid) as? RoomContextImpl
      )?.getScreenSharingUserUuid().orEmpty()
  }

  override fun getVideoBannedMembers(callback: NECallback<List<NERoomMember>>) {
    RoomLog.api(TAG, "getVideoBannedMembers callback=$callback")
    launch {
      if (isSupported()) {
        val ret = NERoomKit.instance.getService(NERoomService::class.java).getRoomContext(roomUuid)
        if (ret == null) {
          callback.onResult(-1, "roomContext is null", mutableListOf())
          return@launch
        }
        val allVideoBands = mutableListOf<NERoomMember>()
        ret.remoteMembers.forEach {
          if (it.isVideoBanned) {
            allVideoBands.add(it)
          }
        }
        if (ret.localMember.isVideoBanned) {
          allVideoBands.add(ret.localMember)
        }
        callback.onResult(0, "", allVideoBands)
      } else {
        callback?.onResult(-1, "Feature unsupported")
      }
    }
  }

  /**
   * False when RTC is unsupported, without asking the engine.
   */
  override fun isSpeakerphoneOn(): Boolean {
    return isSupported() && rtcRepository.isSpeakerphoneOn()
  }

  /**
   * All three must hold: non-empty rtcUid and rtcKey from the join result and an RTC role RtcUtils
   * accepts. Init uses this once to decide whether to set up the engine, and several methods check
   * it again.
   */
  override fun isSupported(): Boolean {
    return !rtcUid.isNullOrEmpty() && !rtcKey.isNullOrEmpty() &&
      RtcUtils.rtcRoleIsValid(myself.role.rtcRole)
  }

  /**
   * Rejected at once with -1 when the member is already in the channel by isInRtcChannel.
   * Otherwise the mutex runs joins one at a time; the join step's data goes to
   * JoinRtcChannelJoinCallback and failures to JoinRtcChannelErrorCallback, both sharing the
   * interval event and callback.
   */
  override fun joinRtcChannel(inputCallback: NECallback<Unit>?) {
    RoomLog.api(TAG, "joinRtcChannel")
    val apiEvent = ApiEvent("joinRtcChannel")
    val callback = ApiEventCallback(roomApiReporter, apiEvent, inputCallback)
    if (roomData.localMember.isInRtcChannel) {
      val exception = "Failed to joinRtcChannel because you are already in Rtc Channel"
      RoomLog.e(TAG, exception)
      callback.onResult(-1, exception)
      return
    }
    launch {
      joinRtcChannelMutex.withLock {
        val intervalEvent = IntervalEvent("RoomKit_join_rtc")
        intervalEvent.addCommonParams(joinResult)
        val intervalCallback = IntervalEventCallback(intervalEvent, callback)
        // The channel join is confirmed in onJoinChannel, which completes the stored callback.
        executeCatching {
          joinRtcChannelStep(intervalEvent)
        }.onSuccessWithData(
          JoinRtcChannelJoinCallback(this@RtcControllerImpl, intervalEvent, intervalCallback)
        ).onFailure(JoinRtcChannelErrorCallback(intervalCallback))
      }
    }
  }

  /**
   * Clears all local media flags and both channel flags before the engine leave and returns the
   * engine code; the flags stay cleared even if the leave fails.
   */
  fun leaveLocalRtcChannel(): Int {
    val localMember = roomData.localMember
    localMember.isAudioOn = false
    localMember.isVideoOn = false
    localMember.isSharingScreen = false
    localMember.isInRtcChannelOnClientSide = false
    localMember.isInRtcChannelOnServerSide = false
    val ret = rtcRepository.leaveChannel()
    RoomLog.i(TAG, "leaveLocalRtcChannel: result=$ret")
    return ret
  }

  /**
   * The server is told first; the engine leaves only after that succeeds, and a local leave
   * failure is only logged.
   */
  override fun leaveRtcChannel(callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "leaveRtcChannel")
    val apiEvent = ApiEvent("leaveRtcChannel")
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      retrofitRtcService.leaveRtcChannel(roomUuid)
        .onSuccess {
          val result = leaveLocalRtcChannel()
          if (result != 0) {
            RoomLog.i(TAG, "leaveChannel failed, error=$result")
          }
        }
        .onFailure(LeaveRtcChannelErrorLogger)
    }
  }

  /**
   * Passes mute on as the enableMediaPub argument and notify as needSyncToRemote of
   * muteMyAudioInner.
   */
  internal fun invokeMuteMyAudioInner(
    mute: Boolean,
    notify: Boolean,
    callback: NECallback<Unit>?
  ) {
    muteMyAudioInner(mute, notify, callback)
  }

  /**
   * Passes mute on as the needSyncToRemote argument of muteMyVideoInner.
   */
  internal fun invokeMuteMyVideoInner(mute: Boolean, callback: NECallback<Unit>?) {
    muteMyVideoInner(mute, callback)
  }

  override fun muteMyAudio(callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "muteMyAudio")
    val apiEvent = ApiEvent("muteMyAudio")
    val repositoryCallback = ApiEventCallback(roomApiReporter, apiEvent, callback)
    // Synced to the server because the user muted themselves, not an admin.
    muteMyAudioInner(
      enableMediaPub = false,
      needSyncToRemote = true,
      callback = repositoryCallback
    )
  }

  /**
   * Server request only; no local state is changed here.
   */
  override fun muteMemberAudio(userUuid: String, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "muteMemberAudio: user=$userUuid")
    launch(callback) {
      retrofitRoomService.deleteMemberStream(roomUuid, userUuid, "audio").let { result ->
        RoomLog.i(TAG, "muteMemberAudio: user=$userUuid, result=${result.toShortString()}")
        return@launch result
      }
    }
  }

  override fun muteMyVideo(callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "muteMyVideo")
    // Always syncs the mute to the server.
    muteMyVideoInner(true, callback)
  }

  override fun muteMemberVideo(userUuid: String, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "muteMemberVideo: user=$userUuid")
    launch(callback) {
      retrofitRoomService.deleteMemberStream(roomUuid, userUuid, "video").let { result ->
        RoomLog.i(TAG, "muteMemberVideo: user=$userUuid, result=${result.toShortString()}")
        return@launch result
      }
    }
  }

  /**
   * 认证收回屏幕共享、音视频权限回调
   */
  fun onMemberRoleChanged(member: NERoomMember) {
    // Only the local member is handled, and only when RTC is supported. Each open stream whose
    // template role list does not grant the new role is closed, audio and video muted, screen
    // share stopped, with callbacks that only log. The role's RTC config is applied again in every
    // handled case, even when nothing was closed.
    if (member.uuid == roomData.localMember.uuid && isSupported()) {
      val role = member.role.name
      RoomLog.i(TAG, "handleStreamsPermission roleName:$role")
      val streams = templateResult.permissions.member.streams
      //关闭音视频操作
      if (needCheckAudioPermission(streams) &&
        !hasAudioPermission(streams, role) && member.isAudioOn
      ) {
        muteMyAudio(
          NECallback<Unit> { code, message, _ ->
            RoomLog.i(TAG, "muteMyAudio on role changed: code=$code, msg=$message")
          }
        )
      }
      if (needCheckVideoPermission(streams) &&
        !hasVideoPermission(streams, role) && member.isVideoOn
      ) {
        muteMyVideo(
          NECallback<Unit> { code, message, _ ->
            RoomLog.i(TAG, "muteMyVideo on role changed: code=$code, msg=$message")
          }
        )
      }
      if (needCheckSubVideoPermission(streams) && !hasSubVideoPermission(streams, role) && member.isSharingScreen) {
        stopScreenShare(
          NECallback<Unit> { code, message, _ ->
            RoomLog.i(TAG, "stopScreenShare on role changed: code=$code, msg=$message")
          }
        )
      }
      initLocalRtcConfigByMyRole()
    }
  }

  override fun pauseAudioMixing(): Int {
    RoomLog.api(TAG, "pauseAudioMixing")
    val apiEvent = ApiEvent("pauseAudioMixing")
    val rc = rtcRepository.pauseAudioMixing()
    apiEvent.setResult(rc)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(rc)
  }

  override fun pauseEffect(effectId: Int): Int {
    RoomLog.api(TAG, "pauseEffect: effectId=$effectId")
    val apiEvent = ApiEvent("pauseEffect")
    apiEvent.addParam("effectId", effectId)
    val rc = rtcRepository.pauseEffect(effectId)
    apiEvent.setResult(rc)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(rc)
  }

  /**
   * Mutes the engine's local audio stream only; isAudioOn, the publish flags and the server stay
   * unchanged, so resumeLocalAudioRecording undoes exactly this.
   */
  override fun pauseLocalAudioRecording(): Int {
    RoomLog.api(TAG, "pauseLocalAudioRecording")
    val apiEvent = ApiEvent("pauseLocalAudioRecording")
    val rc = rtcRepository.muteLocalAudioStream(true)
    apiEvent.setResult(rc)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(rc)
  }

  /**
   * Mutes the engine's local video stream only; isVideoOn and videoEnabled stay unchanged.
   */
  override fun pauseLocalVideoCapture(): Int {
    RoomLog.api(TAG, "pauseLocalVideoCapture")
    val apiEvent = ApiEvent("pauseLocalVideoCapture")
    val rc = rtcRepository.muteLocalVideoStream(true)
    apiEvent.setResult(rc)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(rc)
  }

  /**
   * Copies every option field into the engine option; a stream type of sub maps to the engine's
   * sub stream, and any other value, null included, to main.
   */
  override fun playEffect(effectId: Int, option: NERoomCreateAudioEffectOption): Int {
    RoomLog.api(TAG, "playEffect: effectId=$effectId, option=$option")
    val apiEvent = ApiEvent("playEffect")
    apiEvent.addParam("effectId", effectId)
    apiEvent.addParam("options", option)
    val rtcAudioOption = NERtcCreateAudioEffectOption().apply {
      this.path = option.path
      this.loopCount = option.loopCount
      this.sendEnabled = option.sendEnabled
      this.sendVolume = option.sendVolume
      this.playbackEnabled = option.playbackEnabled
      this.playbackVolume = option.playbackVolume
      this.startTimestamp = option.startTimestamp
      this.progressInterval = option.progressInterval
      this.sendWithAudioType = when (option.sendWithAudioType) {
        NERoomRtcAudioStreamType.NERtcAudioStreamTypeSub -> NERtcAudioStreamType.kNERtcAudioStreamTypeSub
        else -> NERtcAudioStreamType.kNERtcAudioStreamTypeMain
      }
    }
    val rc = rtcRepository.playEffect(effectId, rtcAudioOption)
    apiEvent.setResult(rc)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(rc)
  }

  override fun pushExternalVideoFrame(frame: NERoomVideoFrame): Int {
    // The engine's boolean becomes 0 for true and -1 for false; no event is reported.
    return if (rtcRepository.pushExternalVideoFrame(frame)) 0 else -1
  }

  /**
   * Agent path sets audioDisconnected to 0 on the server. Own path marks audio connected, restores
   * volumes, waits out any earlier connect sync and starts a new one; the callback is posted
   * without waiting for that job.
   */
  override fun reconnectMyAudio(callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "reconnectMyAudio")
    val apiEvent = ApiEvent("reconnectMyAudio")
    val callbackWrapper = ApiEventCallback(roomApiReporter, apiEvent, callback)
    val agentUser = agentUser
    if (agentUser != null) {
      launch(callbackWrapper) {
        retrofitRoomService.updateMemberProperty(
          roomUuid,
          agentUser,
          "audioDisconnected",
          mapOf("value" to 0)
        ).let {
          RoomLog.i(TAG, "reconnectAudioAsAgent: result=${it.toShortString()}")
          return@launch it
        }
      }
    } else {
      launch {
        checkInRtcChannelOrThrow()

        roomData.localMember.isAudioConnected = true
        rtcConnectAudio()

        cancelSyncAudioConnectStateJob()
        // The job reads isAudioConnected again when it runs and unmutes the local stream muted by
        // rtcDisconnectAudio only if it is still true; the server request is made in both cases.
        syncAudioConnectStateJob = launchSyncMuteStateJob(
          "audio connect",
          block = {
            if (roomData.localMember.isAudioConnected) {
              RoomLog.i(TAG, "updateAudioConnectState: ${roomData.localMember.isAudioConnected}")
              rtcRepository.muteLocalAudioStream(
                !roomData.localMember.isAudioConnected
              )
            }
            reconnectMyAudioRequest()
          }
        )

        post {
          reconnectMyAudioDone(callbackWrapper)
        }
      }
    }
  }

  override fun resumeAudioMixing(): Int {
    RoomLog.api(TAG, "resumeAudioMixing")
    val apiEvent = ApiEvent("resumeAudioMixing")
    val rc = rtcRepository.resumeAudioMixing()
    apiEvent.setResult(rc)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(rc)
  }

  override fun resumeEffect(effectId: Int): Int {
    RoomLog.api(TAG, "resumeEffect: effectId=$effectId")
    val apiEvent = ApiEvent("resumeEffect")
    apiEvent.addParam("effectId", effectId)
    val rc = rtcRepository.resumeEffect(effectId)
    apiEvent.setResult(rc)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(rc)
  }

  override fun resumeLocalAudioRecording(): Int {
    RoomLog.api(TAG, "resumeLocalAudioRecording")
    val apiEvent = ApiEvent("resumeLocalAudioRecording")
    val rc = rtcRepository.muteLocalAudioStream(false)
    apiEvent.setResult(rc)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(rc)
  }

  override fun resumeLocalVideoCapture(): Int {
    RoomLog.api(TAG, "resumeLocalVideoCapture")
    val apiEvent = ApiEvent("resumeLocalVideoCapture")
    val rc = rtcRepository.muteLocalVideoStream(false)
    apiEvent.setResult(rc)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(rc)
  }

  override fun sendSEIMsg(seiMsg: String) {
    rtcRepository.sendSEIMsg(seiMsg)
  }

  /**
   * A null observer is passed to the engine as null; a non-null one is wrapped in an adapter that
   * also receives roomData.
   */
  override fun setAudioFrameObserver(neRoomRtcAudioFrameObserver: NERoomRtcAudioFrameObserver?): Int {
    RoomLog.api(TAG, "setAudioFrameObserver: observer=$neRoomRtcAudioFrameObserver")
    return handleResult(
      rtcRepository.setAudioFrameObserver(
        neRoomRtcAudioFrameObserver?.let {
          RtcAudioFrameObserverAdapter(it, roomData)
        }
      )
    )
  }

  override fun setAudioMixingPitch(pitch: Int): Int {
    RoomLog.api(TAG, "setAudioMixingPitch: pitch=$pitch")
    return handleResult(rtcRepository.setAudioMixingPitch(pitch))
  }

  override fun setAudioMixingPlaybackVolume(volume: Int): Int {
    RoomLog.api(TAG, "setAudioMixingPlaybackVolume: volume=$volume")
    return handleResult(rtcRepository.setAudioMixingPlaybackVolume(volume))
  }


  override fun setAudioMixingSendVolume(volume: Int): Int {
    RoomLog.api(
      TAG,
      "setAudioMixingSendVolume: volume=$volume"
    )
    return handleResult(rtcRepository.setAudioMixingSendVolume(volume))
  }

  override fun setAudioProfile(profile: Int, scenario: Int): Int {
    RoomLog.api(
      TAG,
      "setAudioProfile: profile=$profile, scenario=$scenario"
    )
    return handleResult(rtcRepository.setLocalAudioProfile(profile, scenario))
  }

  override fun setAudioSubscribeOnlyBy(uidList: List<String>) {
    RoomLog.api(
      TAG,
      "setAudioSubscribeOnlyBy: uidList=$uidList"
    )
    val apiEvent = ApiEvent("setAudioSubscribeOnlyBy")
    apiEvent.addParam("userUuids", uidList)
    // Users not found or without a numeric RTC uid are skipped: ["a", "b"] with only "a" known
    // subscribes to one uid. The reported result is always 0.
    rtcRepository
      .setAudioSubscribeOnlyBy(
        uidList.mapNotNull {
          (roomData.uid2members[it] as RoomMemberImpl?)?.rtcUid.toLongOrNull()
        }.toTypedArray().toLongArray()
      )
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)
  }

  override fun setCaptionTranslationLanguage(language: NERoomCaptionTranslationLanguage): Int {
    return captionController.setCaptionTranslationLanguage(language);
  }

  override fun setChannelProfile(value: Int): Int {
    RoomLog.api(
      TAG,
      "setChannelProfile: value=$value"
    )
    return handleResult(rtcRepository.setChannelProfile(value))
  }

  override fun setClientRole(role: Int): Int {
    RoomLog.api(
      TAG,
      "setClientRole: role=$role"
    )
    val apiEvent = ApiEvent("setClientRole")
    apiEvent.addParam("role", role)
    val ret = rtcRepository.setClientRole(role)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)

    return handleResult(ret)
  }

  override fun setEffectPitch(effectId: Int, pitch: Int): Int {
    RoomLog.api(
      TAG,
      "setEffectPitch: effectId=$effectId, pitch=$pitch"
    )
    return handleResult(rtcRepository.setEffectPitch(effectId, pitch))
  }

  override fun setEffectPlaybackVolume(effectId: Int, volume: Int): Int {
    RoomLog.api(
      TAG,
      "setEffectPlaybackVolume: effectId=$effectId, volume=$volume"
    )
    return handleResult(rtcRepository.setEffectPlaybackVolume(effectId, volume))
  }

  override fun setEffectPosition(effectId: Int, pos: Long): Int {
    RoomLog.api(
      TAG,
      "setEffectPosition: effectId=$effectId, pos=$pos"
    )
    return handleResult(rtcRepository.setEffectPosition(effectId, pos))
  }

  override fun setEffectPositionWithId(effectId: Int, pos: Long): Int {
    RoomLog.api(
      TAG,
      "setEffectPositionWithId: effectId=$effectId, pos=$pos"
    )
    return handleResult(rtcRepository.setEffectPositionWithId(effectId, pos))
  }

  override fun setEffectSendVolume(effectId: Int, volume: Int): Int {
    RoomLog.api(
      TAG,
      "setEffectSendVolume: effectId=$effectId, volume=$volume"
    )
    return handleResult(rtcRepository.setEffectSendVolume(effectId, volume))
  }

  override fun setExternalVideoSource(enable: Boolean): Int {
    RoomLog.api(
      TAG,
      "setExternalVideoSource"
    )
    return handleResult(rtcRepository.setExternalVideoSource(enable))
  }

  override fun setLocalVoiceEqualization(bandFrequency: Int, bandGain: Int): Int {
    RoomLog.api(
      TAG,
      "setLocalVoiceEqualization: bandFrequency=$bandFrequency, bandGain=$bandGain"
    )
    return handleResult(rtcRepository.setLocalVoiceEqualization(bandFrequency, bandGain))
  }

  override fun setLocalVoicePitch(pitch: Double): Int {
    RoomLog.api(
      TAG,
      "setLocalVoicePitch: pitch=$pitch"
    )
    return handleResult(rtcRepository.setLocalVoicePitch(pitch))
  }

  override fun setLocalVoiceReverbParam(param: NERoomReverbParam): Int {
    RoomLog.api(
      TAG,
      "setLocalVoiceReverbParam: param=$param"
    )
    val localVoiceReverbParam = rtcRepository
    val nERtcReverbParam = NERtcReverbParam()
    nERtcReverbParam.wetGain = param.wetGain
    nERtcReverbParam.dryGain = param.dryGain
    nERtcReverbParam.damping = param.damping
    nERtcReverbParam.decayTime = param.decayTime
    nERtcReverbParam.preDelay = param.preDelay
    nERtcReverbParam.roomSize = param.roomSize
    // The six reverb values are copied field by field into the engine type before the call.
    return handleResult(localVoiceReverbParam.setLocalVoiceReverbParam(nERtcReverbParam))
  }

  override fun setMixedAudioFrameParameters(format: NERoomRtcAudioFrameRequestFormat): Int {
    RoomLog.api(
      TAG,
      "setMixedAudioFrameParameters: format=$format"
    )
    val audioFrameParameters = rtcRepository
    val nERtcAudioFrameRequestFormat = NERtcAudioFrameRequestFormat()
    nERtcAudioFrameRequestFormat.channels = format.channels
    nERtcAudioFrameRequestFormat.sampleRate = format.sampleRate
    nERtcAudioFrameRequestFormat.opMode = format.opMode
    return handleResult(audioFrameParameters.setMixedAudioFrameParameters(nERtcAudioFrameRequestFormat))
  }

  override fun setParameters(parameter: String, value: Any?) {
    RoomLog.api(
      TAG,
      "setParameters: parameter=$parameter, value=$value"
    )
    rtcRepository.setParameters(parameter, value)
  }

  override fun setRecordDeviceMute(mute: Boolean): Int {
    RoomLog.api(
      TAG,
      "setRecordDeviceMute: mute=$mute"
    )
    val apiEvent = ApiEvent("setRecordDeviceMute")
    apiEvent.addParam("mute", mute)
    val ret = rtcRepository.setRecordDeviceMute(mute)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)

    return handleResult(ret)
  }

  override fun setRecordingAudioFrameParameters(format: NERoomRtcAudioFrameRequestFormat): Int {
    RoomLog.api(
      TAG,
      "setRecordingAudioFrameParameters: format=$format"
    )
    val audioFrameParameters = rtcRepository
    val nERtcAudioFrameRequestFormat = NERtcAudioFrameRequestFormat()
    nERtcAudioFrameRequestFormat.channels = format.channels
    nERtcAudioFrameRequestFormat.sampleRate = format.sampleRate
    nERtcAudioFrameRequestFormat.opMode = format.opMode
    return handleResult(audioFrameParameters.setRecordingAudioFrameParameters(nERtcAudioFrameRequestFormat))
  }

  override fun setSpeakerphoneOn(on: Boolean): Int {
    RoomLog.api(
      TAG,
      "setSpeakerphoneOn: on=$on"
    )
    val apiEvent = ApiEvent("setSpeakerphoneOn")
    apiEvent.addParam("enable", on)
    val ret = rtcRepository.setSpeakerphoneOn(on)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(ret)
  }

  override fun setStreamAlignmentProperty(enable: Boolean) {
    RoomLog.api(
      TAG,
      "setStreamAlignmentProperty: enable=$enable"
    )
    val apiEvent = ApiEvent("setStreamAlignmentProperty")
    apiEvent.addParam("enable", enable)
    rtcRepository.setStreamAlignmentProperty(enable)
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)
  }

  override fun setupLocalVideoRender(render: IVideoRender?): Int {
    RoomLog.api(
      TAG,
      "setupLocalVideoRender: videoRender=$render"
    )
    return handleResult(rtcRepository.setupLocalVideoCanvas(render))
  }

  override fun setupRemoteVideoCanvas(view: NERoomVideoView, userUuid: String): Int {
    RoomLog.api(
      TAG,
      "setupRemoteVideoCanvas，userUuid:$userUuid"
    )
    val apiEvent = ApiEvent("setupRemoteVideoCanvas")
    apiEvent.addParam("userUuid", userUuid)

    // Unknown users return -1 before any event is reported.
    val rtcUid = (roomData.uid2members[userUuid] as RoomMemberImpl?)?.rtcUid?.toLongOrNull() ?: return -1
    val ret = rtcRepository.setupRemoteVideoCanvas(view.rtcVideoView, rtcUid)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)

    return handleResult(ret)
  }

  override fun setupRemoteVideoRender(render: IVideoRender?, userUuid: String): Int {
    RoomLog.api(
      TAG,
      "setupRemoteVideoRender: videoRender=$render, userUuid=$userUuid"
    )
    val apiEvent = ApiEvent("setupRemoteVideoCanvas")
    apiEvent.addParam("userUuid", userUuid)

    val rtcUid = (roomData.uid2members[userUuid] as RoomMemberImpl?)?.rtcUid?.toLongOrNull() ?: return -1
    val ret = rtcRepository.setupRemoteVideoCanvas(render, rtcUid)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)

    return handleResult(ret)
  }

  override fun setupRemoteVideoSubStreamCanvas(view: NERoomVideoView, userUuid: String): Int {
    RoomLog.api(
      TAG,
      "setupRemoteSubStreamVideoCanvas,uid:$userUuid"
    )
    val rtcUid = (roomData.uid2members[userUuid] as RoomMemberImpl?)?.rtcUid?.toLongOrNull() ?: return -1
    return handleResult(rtcRepository.setupRemoteSubStreamVideoCanvas(view.rtcVideoView, rtcUid))
  }

  override fun setupRemoteVideoSubStreamRender(render: IVideoRender?, userUuid: String): Int {
    RoomLog.api(
      TAG,
      "setupRemoteSubStreamVideoRender: videoRender=$render, userUuid=$userUuid"
    )
    val rtcUid = (roomData.uid2members[userUuid] as RoomMemberImpl?)?.rtcUid?.toLongOrNull() ?: return -1
    return handleResult(rtcRepository.setupRemoteSubStreamVideoCanvas(render, rtcUid))
  }

  /**
   * Dump types are passed as PCM 0, ALL 1 and WAV 2; the when covers every enum value.
   */
  override fun startAudioDump(type: NEAudioDumpType): Int {
    return handleResult(
      rtcRepository.startAudioDump(
        when (type) {
          NEAudioDumpType.PCM -> 0
          NEAudioDumpType.ALL -> 1
          NEAudioDumpType.WAV -> 2
        }
      ))
  }

  override fun startAudioMixing(option: NERoomCreateAudioMixingOption): Int {
    RoomLog.api(
      TAG,
      "startAudioMixing: option=$option"
    )
    val apiEvent = ApiEvent("startAudioMixing")
    apiEvent.addParam("options", option)
    val startAudioMixing = rtcRepository
    val nERtcCreateAudioMixingOption = NERtcCreateAudioMixingOption()
    nERtcCreateAudioMixingOption.path = option.path
    nERtcCreateAudioMixingOption.loopCount = option.loopCount
    nERtcCreateAudioMixingOption.sendEnabled = option.sendEnabled
    nERtcCreateAudioMixingOption.sendVolume = option.sendVolume
    nERtcCreateAudioMixingOption.playbackEnabled = option.playbackEnabled
    nERtcCreateAudioMixingOption.playbackVolume = option.playbackVolume
    nERtcCreateAudioMixingOption.startTimeStamp = option.startTimeStamp
    // Same stream-type mapping as playEffect: sub to sub, anything else to main.
    nERtcCreateAudioMixingOption.sendWithAudioType = when (option.sendWithAudioType) {
      NERoomRtcAudioStreamType.NERtcAudioStreamTypeSub -> NERtcAudioStreamType.kNERtcAudioStreamTypeSub
      else -> NERtcAudioStreamType.kNERtcAudioStreamTypeMain
    }
    val ret = startAudioMixing.startAudioMixing(nERtcCreateAudioMixingOption)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(ret)
  }

  override fun startChannelMediaRelay(callback: NECallback<Unit>?) {
    RoomLog.api(
      TAG,
      "startChannelMediaRelay"
    )
    launch {
      // Join the room's RTC channel first, then start relaying on success
      retrofitRtcService
        .joinRtcChannel(roomUuid)
        .onSuccessWithData(ChannelMediaRelayStarter(this@RtcControllerImpl, callback))
        .onFailure(ChannelMediaRelayFailureHandler(callback))
    }
  }

  override fun startScreenShare(
      screenShareResultData: Intent,
      mediaProjectionCallback: MediaProjection.Callback,
      callback: NECallback<Unit>?
  ) {
    // The channel check uses the client-side flag and fails with -1 before any server call. Screen
    // params from the role set profile, frame rate and motion and quality preferences; without
    // them the config is left as constructed. The server stream request runs next, and its success
    // goes to ScreenShareStarter with the config, projection data and callback.
    RoomLog.api(TAG, "startLocalScreenShare")
    launch {
      val event = ApiEvent("startScreenShare")
      val cb = ApiEventCallback(roomApiReporter, event, callback)

      if (!myself.isInRtcChannelOnClientSide) {
        cb.onResult(-1, "Not in rtc channel")
        return@launch
      }

      val screenConfig = NERtcScreenConfig()
      roomData.localMember.role.params?.screen?.let { screen ->
        screenConfig.videoProfile = RtcUtils.getRtcVideoProfile(screen.videoProfile)
        screenConfig.frameRate = RtcUtils.getRtcVideoFrameRate(screen.fps)
        screenConfig.contentPrefer =
            NERtcScreenConfig.NERtcSubStreamContentPrefer.CONTENT_PREFER_MOTION
        screenConfig.degradationPrefer =
            NERtcEncodeConfig.NERtcDegradationPreference.DEGRADATION_MAINTAIN_QUALITY
      }

      executeCatching {
        startScreenShareStream()
      }.onSuccess(
        ScreenShareStarter(this@RtcControllerImpl, screenConfig, screenShareResultData, mediaProjectionCallback, cb)
      ).onFailure(StartScreenShareErrorHandler(cb))
    }
  }

  override fun stopAllEffects(): Int {
    RoomLog.api(TAG, "stopAllEffects")
    val event = ApiEvent("stopAllEffects")
    val result = rtcRepository.stopAllEffects()
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return handleResult(result)
  }

  override fun stopAudioDump(): Int =
      handleResult(rtcRepository.stopAudioDump())

  override fun stopAudioMixing(): Int {
    RoomLog.api(TAG, "stopAudioMixing")
    val event = ApiEvent("stopAudioMixing")
    val result = rtcRepository.stopAudioMixing()
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return handleResult(result)
  }

  override fun stopChannelMediaRelay(): Int {
    RoomLog.api(TAG, "stopChannelMediaRelay")
    return handleResult(rtcRepository.stopChannelMediaRelay())
  }

  override fun stopEffect(effectId: Int): Int {
    RoomLog.api(TAG, "stopEffect: effectId=$effectId")
    val event = ApiEvent("stopEffect")
    event.addParam("effectId", effectId)
    val result = rtcRepository.stopEffect(effectId)
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return handleResult(result)
  }

  override fun stopMemberScreenShare(userUuid: String, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "stopMemberScreenShare: userUuid=$userUuid")
    launch(callback) {
      // Checked locally first: an unknown user or one not sharing gets -1 without a server call.
      val sharingUser = roomData.uid2members[userUuid]
      if (sharingUser == null || !sharingUser.isSharingScreen) {
        return@launch NEResult<Unit>(-1, msg = "User($userUuid) is not sharing screen")
      }
      val result = retrofitRoomService.deleteMemberStream(
          roomUuid,
          userUuid,
          "subVideo"
      )
      RoomLog.i(TAG, "stopMemberScreenShare: user=$userUuid, result=${result.toShortString()}")
      result
    }
  }

  override fun stopMemberSystemAudioShare(userUuid: String, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "stopMemberSystemAudioShare: user=$userUuid")
    launch(callback) {
      // Same local check as screen share, using the system audio sharing flag.
      val sharingUser = roomData.uid2members[userUuid]
      if (sharingUser == null || !sharingUser.isSharingSystemAudio) {
        return@launch NEResult<Unit>(-1, msg = "User($userUuid) is not sharing system audio")
      }
      val result = retrofitRoomService.deleteMemberStream(
          roomUuid,
          userUuid,
          "subAudio"
      )
      RoomLog.i(
          TAG,
          "stopMemberSystemAudioShare: user=$userUuid, result=${result.toShortString()}"
      )
      result
    }
  }

  override fun stopScreenShare(callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "stopLocalScreenShare")
    val event = ApiEvent("stopScreenShare")
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      // A member not sharing gets -1 without engine or server calls. Otherwise the flag is cleared
      // and capture stopped at once, the server sync runs in its own job, and 0 is returned once
      // that job is started, not when the server answers.
      val result = when {
        !roomData.localMember.isSharingScreen ->
          NEResult<Unit>(-1, msg = "Local member is not sharing screen")

        else -> {
          roomData.localMember.isSharingScreen = false
          rtcRepository.stopScreenCapture()
          cancelSyncScreenShareMuteStateJob()
          val sequence = getNextScreenShareActionSequence()
          syncScreenShareMuteStateJob = launchSyncMuteStateJob(
              "stop screen share",
              null
          ) {
            stopScreenShareRequest(this@RtcControllerImpl, sequence)
          }
          NEResult(0)
        }
      }
      result
    }
  }

  override fun subscribeRemoteAudioStream(userUuid: String): Int {
    RoomLog.api(TAG, "subscribeRemoteAudioStream: userUuid=$userUuid")
    val event = ApiEvent("subscribeRemoteAudioStream")
    event.addParam("userUuid", userUuid)
    // Subscribe and unsubscribe methods return -1 before reporting an event when the user or a
    // numeric RTC uid is missing; otherwise the engine code through handleResult. Unsubscribe uses
    // the same engine calls with false.
    val result = roomData.uid2members[userUuid]
        ?.rtcUid
        ?.toLongOrNull()
        ?.let { rtcUid ->
          rtcRepository.subscribeRemoteAudioStream(rtcUid, true)
        } ?: return -1
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return handleResult(result)
  }

  override fun subscribeRemoteAudioSubStream(userUuid: String): Int {
    RoomLog.api(TAG, "subscribeRemoteAudioSubStream: userUuid=$userUuid")
    val event = ApiEvent("subscribeRemoteAudioSubStream")
    event.addParam("userUuid", userUuid)
    val result = roomData.uid2members[userUuid]
        ?.rtcUid
        ?.toLongOrNull()
        ?.let { rtcUid ->
          rtcRepository.subscribeRemoteAudioSubStream(rtcUid, true)
        } ?: return -1
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return handleResult(result)
  }

  override fun subscribeRemoteVideoStream(userUuid: String, streamType: NEVideoStreamType): Int {
    RoomLog.api(TAG, "subscribeRemoteVideoStream: userUuid=$userUuid, streamType=$streamType")
    val event = ApiEvent("subscribeRemoteVideoStream")
    event.addParam("userUuid", userUuid)
    event.addParam("streamType", streamType)
    val result = roomData.uid2members[userUuid]
        ?.rtcUid
        ?.toLongOrNull()
        ?.let { rtcUid ->
          rtcRepository.subscribeRemoteVideoStream(rtcUid, streamType, true)
        } ?: return -1
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return handleResult(result)
  }


  override fun subscribeRemoteVideoSubStream(userUuid: String): Int {
    RoomLog.api("RtcControllerImpl", "subscribeRemoteSubStreamVideo: userUuid=${userUuid}")
    val apiEvent = ApiEvent("subscribeRemoteVideoSubStream")
    apiEvent.addParam("userUuid", userUuid)
    val member = roomData.uid2members[userUuid]
    val uid = member?.rtcUid?.toLongOrNull()?.toLong() ?: return -1
    val code = rtcRepository.subscribeRemoteSubStreamVideo(uid, true)
    apiEvent.setResult(code)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(code)
  }

  override fun unbanMemberAudio(
    userUuid: String, notifyExt: String, callback: NECallback<Unit>?
  ) {
    RoomLog.api(
      "RtcControllerImpl",
      "unbanMemberAudio userUuid=${userUuid}, notifyExt=${notifyExt}\uff0ccallback=${callback}"
    )
    launch(callback) {
      retrofitRoomService.cancelMuteMember(
        roomData.roomUuid,
        userUuid,
        null,
        true,
        null,
        null,
        notifyExt
      )
    }
  }

  override fun unbanMemberVideo(
    userUuid: String, notifyExt: String, callback: NECallback<Unit>?
  ) {
    RoomLog.api(
      "RtcControllerImpl",
      "unbanMemberVideo userUuid=${userUuid}, notifyExt=${notifyExt}\uff0ccallback=${callback}"
    )
    launch(callback) {
      retrofitRoomService.cancelMuteMember(
        roomData.roomUuid,
        userUuid,
        null,
        null,
        true,
        null,
        notifyExt
      )
    }
  }

  override fun unmuteMemberAudio(
    userUuid: String, callback: NECallback<Unit>?
  ) {
    RoomLog.api("RtcControllerImpl", "unmuteMemberAudio: user=${userUuid}")
    launch(callback) {
      retrofitRoomService.updateMemberStream(
        roomUuid,
        userUuid,
        "audio",
        mapOf("value" to 1)
      ).apply {
        RoomLog.i("RtcControllerImpl", "unmuteMemberAudio: user=${userUuid}, result=${toShortString()}")
      }
    }
  }

  override fun unmuteMemberVideo(
    userUuid: String, callback: NECallback<Unit>?
  ) {
    RoomLog.api("RtcControllerImpl", "unmuteMemberVideo: user=${userUuid}")
    launch(callback) {
      retrofitRoomService.updateMemberStream(
        roomUuid,
        userUuid,
        "video",
        mapOf("value" to 1)
      ).apply {
        RoomLog.i("RtcControllerImpl", "unmuteMemberVideo: user=${userUuid}, result=${toShortString()}")
      }
    }
  }

  override fun unmuteMyAudio(callback: NECallback<Unit>?) {
    RoomLog.api("RtcControllerImpl", "unmuteMyAudio")
    val apiEvent = ApiEvent("unmuteMyAudio")
    val apiEventCallback = ApiEventCallback(roomApiReporter, apiEvent, callback)
    // Unmutes with microphone publishing on.
    unmuteMyAudioInner(true, apiEventCallback)
  }

  override fun unmuteMyVideo(callback: NECallback<Unit>?) {
    RoomLog.api("RtcControllerImpl", "unmuteMyVideo")
    // Agent path sets value 1 on the agent's video stream with sequence 0. Own path needs the
    // channel, asks the server first with the next video sequence and opens local video only on
    // success; the event is reported either way.
    agentUser?.let {
      launch(callback) {
        retrofitRoomService.updateMemberStream(
          roomUuid,
          agentUser,
          "video",
          mapOf("value" to 1),
          0
        ).apply {
          RoomLog.i("RtcControllerImpl", "unmuteVideoAsAgent: result=${toShortString()}")
        }
      }
      return
    }
    val apiEvent = ApiEvent("unmuteMyVideo")
    val apiEventCallback = ApiEventCallback(roomApiReporter, apiEvent, callback)
    launch(apiEventCallback) {
      checkInRtcChannelOrThrow()
      val unmuteVideoEvent = newMuteAVEvent("video", false)
      unmuteVideoEvent.beginStep("server_mute")
      retrofitRoomService.updateMemberStream(
        roomUuid,
        userUuid,
        "video",
        mapOf("value" to 1),
        getNextVideoActionSequence()
      ).apply {
        unmuteVideoEvent.currentStep()?.setResult(this)
        RoomLog.i("RtcControllerImpl", "unmuteMyVideo: ${toShortString()}")
      }.onSuccess {
        // 服务端开启成功后再开启本地视频
        unmuteVideoEvent.beginStep("local_unmute")
        enableMainChannelLocalVideo()
      }.also {
        RoomReporter.reportEvent(unmuteVideoEvent)
      }
    }
  }

  override fun unsubscribeRemoteAudioStream(userUuid: String): Int {
    RoomLog.api("RtcControllerImpl", "unsubscribeRemoteAudioStream: userUuid=${userUuid}")
    val apiEvent = ApiEvent("unsubscribeRemoteAudioStream")
    apiEvent.addParam("userUuid", userUuid)
    val member = roomData.uid2members[userUuid]
    val uid = member?.rtcUid?.toLongOrNull()?.toLong() ?: return -1
    val code = rtcRepository.subscribeRemoteAudioStream(uid, false)
    apiEvent.setResult(code)
    roomApiReporter.reportEvent(apiEvent)
    return handleResult(code)
  }

  /**
   * 同步本地音频静音状态
   */
  internal fun syncLocalAudioMuteState() {
    // Aligns the engine with isAudioOn. Off: microphone publishing stops and recording volume goes
    // to 0, with the device left as is. On: the device is enabled first, then published, then the
    // saved or default volume restored, so publishing starts on an open device.
    RoomLog.i("RtcControllerImpl", "syncLocalAudioMuteState")
    if (!roomData.localMember.isAudioOn) {
      //disable audio pub for microphone
      enableAudioPubForMicrophone = false
      rtcRepository.adjustRecordingSignalVolume(0)
    } else {
      enableMainChannelLocalAudio()
      enableAudioPubForMicrophone = true
      restoreRecordingSignalVolume()
    }
  }

  /**
   * 未在共享时停止屏幕共享
   */
  internal fun syncLocalScreenShareState() {
    // Only stops capture when the member is not sharing; nothing here starts it.
    if (!roomData.localMember.isSharingScreen) {
      rtcRepository.stopScreenCapture()
    }
  }

  /**
   * 同步本地视频静音状态
   */
  internal fun syncLocalVideoMuteState() {
    RoomLog.i("RtcControllerImpl", "syncLocalVideoMuteState")
    // Off turns local video off and clears videoEnabled; on enables it once, doing nothing if
    // already enabled.
    if (!roomData.localMember.isVideoOn) {
      disableMainChannelLocalVideo()
    } else {
      enableMainChannelLocalVideo()
    }
  }

  override fun unsubscribeRemoteAudioSubStream(userUuid: String): Int {
    RoomLog.api(TAG, "subscribeRemoteAudioSubStream: userUuid=$userUuid")
    val event = ApiEvent("unsubscribeRemoteAudioSubStream")
    event.addParam("userUuid", userUuid)
    val member = roomData.uid2members[userUuid]
    val result = member?.rtcUid?.toLongOrNull()?.let {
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

  /**
   * Waits for each outstanding sync job in turn without cancelling any, skipping null fields; a
   * job stored after its field was read is not waited for.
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
    // The room uuid selects the main channel; any other name goes to the sub channel, which gives
    // -1 if it is not tracked. The event records the final code either way.
    val result = if (channelName == roomUuid) {
      handleResult(rtcRepository.enableAudioVolumeIndication(enable, interval, enableVad))
    } else {
      invokeSubChannelApi(channelName, EnableAudioVolumeIndicationCall(enable, interval, enableVad))
    }
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return result
  }

  override fun leaveRtcChannel(channelName: String, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "leaveRtcChannel: channel=$channelName")
    // Sub channels are removed from the map before leaving, so a later join with the same name
    // creates a new channel. Leave and release errors are only logged, and the callback gets 0
    // even for an unknown name.
    if (channelName == roomUuid) {
      return leaveRtcChannel(callback)
    }
    val event = ApiEvent("leaveRtcChannel")
    event.addParam("cname", channelName)
    val cb = ApiEventCallback(roomApiReporter, event, callback)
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
    cb.onResult(0)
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
    // Main channel only; no event is reported.
    return handleResult(rtcRepository.enableMediaPub(type, enable))
  }

  override fun joinRtcChannel(channelName: String, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "joinRtcChannel: channel=$channelName")
    // An empty name gets -1 and the room uuid goes to the main-channel join. For an existing entry
    // the callback waits on that channel's join result. A new channel is created, given its
    // callback and listener, and stored before the token fetch starts, so repeat calls in the
    // meantime attach to it.
    if (channelName.isEmpty()) {
      callback?.also {
        it.onResult(-1)
      }
      return
    }
    if (channelName == roomUuid) {
      return joinRtcChannel(callback)
    }
    val event = ApiEvent("joinRtcChannel")
    event.addParam("cname", channelName)
    val cb = ApiEventCallback(roomApiReporter, event, callback)

    val item = myRtcSubChannels[channelName]
    if (item == null) {
      RoomLog.i(TAG, "create rtc channel($channelName)")
      val instance = rtcRepository.createRtcChannel(channelName)
      // A null instance fails at once and nothing is stored.
      if (instance == null) {
        RoomLog.e(TAG, "create rtc channel($channelName) error")
        cb.onResult(-1)
        return
      }
      instance.setChannelCallback(createSubChannelCallback(channelName))
      val newItem = NERtcChannelItem(channelName, instance)
      newItem.addOnJoinListener(cb)
      myRtcSubChannels[channelName] = newItem

      launch {
        val tokenResult = executeCatching {
          fetchRtcToken(channelName)
        }
        if (tokenResult.isSuccess) {
          // The first element of the fetched token data is the join token; the local member's RTC
          // uid, parsed to Long, is the join uid.
          val token = tokenResult.data!!.first()
          RoomLog.e(TAG, "start join rtc sub channel: $channelName")
          val joinResult = newItem.instance.joinChannel(token, roomData.localMember.rtcUid!!.toLong())
          // A nonzero synchronous join result completes the listeners at once; a zero result
          // notifies nothing here.
          if (joinResult != 0) {
            notifyRtcSubChannelJoinResult(channelName, handleResult(joinResult))
          }
        } else {
          // A failed token fetch completes the listeners with the fetch's code and message, and
          // the channel entry stays in the map.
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
   * Read and reset: if the stored code is -1, this returns -1 and later calls return 0 until
   * another enable or disable of local audio or video stores a new code.
   */
  internal fun getAndClearRtcError(): Int {
    val errorCode = lastRtcErrorCode
    lastRtcErrorCode = 0
    return errorCode
  }
}
