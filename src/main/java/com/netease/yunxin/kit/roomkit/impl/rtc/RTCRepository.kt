package com.netease.yunxin.kit.roomkit.impl.rtc

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.Looper

import com.netease.lava.api.IVideoRender
import com.netease.lava.nertc.sdk.LastmileProbeConfig
import com.netease.lava.nertc.sdk.LastmileProbeResult
import com.netease.lava.nertc.sdk.NERtc
import com.netease.lava.nertc.sdk.NERtcCallbackEx
import com.netease.lava.nertc.sdk.NERtcEx
import com.netease.lava.nertc.sdk.NERtcFeatureType
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam
import com.netease.lava.nertc.sdk.NERtcOption
import com.netease.lava.nertc.sdk.NERtcParameters
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameObserver
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameRequestFormat
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioEffectOption
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption
import com.netease.lava.nertc.sdk.audio.NERtcReverbParam
import com.netease.lava.nertc.sdk.cdn.NERtcPlayStreamingConfig
import com.netease.lava.nertc.sdk.channel.NERtcChannel
import com.netease.lava.nertc.sdk.encryption.NERtcEncryptionConfig
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver
import com.netease.lava.nertc.sdk.video.NERtcBeautyEffectType
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType
import com.netease.lava.nertc.sdk.video.NERtcVirtualBackgroundSource
import com.netease.lava.webrtc.EglBase
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.roomkit.api.NEEncryptionMode
import com.netease.yunxin.kit.roomkit.api.NERoomVideoFrame
import com.netease.yunxin.kit.roomkit.api.NERtcWrapper
import com.netease.yunxin.kit.roomkit.api.model.NEVideoStreamType
import com.netease.yunxin.kit.roomkit.api.view.NERoomVideoView
import com.netease.yunxin.kit.roomkit.impl.GlobalEventDispatcher
import com.netease.yunxin.kit.roomkit.impl.repository.BaseRepository
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.lite.model.LiteSDKResult

import java.util.concurrent.atomic.AtomicBoolean

import com.google.gson.Gson

/**
 * RTCRepository is a repository class that provides access to the NERtc engine and handles common operations
 * such as initializing the engine, joining channels, managing video and audio streams, and dispatching
 * RTC events to listeners. It also maintains a registry of rtc listeners and provides methods to add and
 * remove listeners. The repository is implemented as a singleton, shared by the rooms that use it.
 */
internal class RTCRepository constructor() : BaseRepository {

  companion object {
    private const val TAG = "RTCRepository"

    /**
     * Read once, when the companion object is first used, and cached for the whole process.
     */
    val version: String = NERtc.version().versionName

    /**
     * The getter builds the repository on first read and returns the same object afterwards, so
     * the `!!` in getInstance cannot fail. The check and the assignment are not synchronized.
     */
    private var instance: RTCRepository? = null
      get() {
        if (field == null) {
          field = RTCRepository()
        }
        return field
      }

    fun getInstance(roomUuid: String?): RTCRepository {
      roomUuid?.let {
        // Registering here, not in initialize, is what keeps release from shutting the engine down
        // while another room still uses it. Because roomUuidSet is a set, registering the same
        // uuid twice still needs only one release. A null roomUuid returns the shared instance
        // without registering anything.
        instance!!.roomUuidSet.add(it)
      }
      return instance!!
    }
  }

  /**
   * Tracks whether engine.init has run since the last engine.release. initialize sets it, and
   * release clears it only when no room is left.
   */
  private var isInitialized = AtomicBoolean(false)
  /**
   * Uuids of the rooms that got the repository through getInstance with a non-null uuid.
   */
  private val roomUuidSet = mutableSetOf<String>()
  /**
   * All engine callbacks received by rtcCallback are forwarded to the listeners held here.
   */
  private val rtcListenerRegistry = ListenerRegistry<NERtcCallbackEx>()
  private var eglBase: EglBase? = null

  /**
   * The engine is the SDK's process-wide instance. It is fetched once and kept across release and
   * re-init, so every room and both wrappers share it.
   */
  private val engine: NERtcEx by lazy {
    NERtcEx.getInstance()
  }

  /**
   * One wrapper per repository. Callbacks added through the NERtcWrapper go into the same registry
   * as addListener, so they get the same forwarded events.
   */
  internal val engineWrapper: RtcEngineWrapperImpl by lazy { RtcEngineWrapperImpl(engine) }

  /**
   * RtcEngineWrapperImpl class in RTCRepository.kt is an inner class that implements the NERtcWrapper interface.
   * It provides access to the NERtcEx engine and allows for adding and removing RTC callbacks.
   * This class is initialized with an instance of the NERtcEx engine and provides a way to manage RTC callbacks
   * and engine access through the NERtcWrapper interface.
   */
  internal inner class RtcEngineWrapperImpl(
    private val rtcEngine: NERtcEx
  ) : NERtcWrapper {
    override fun addRtcCallback(callback: NERtcCallbackEx) {
      addListener(callback)
    }

    override fun removeRtcCallback(callback: NERtcCallbackEx) {
      removeListener(callback)
    }

    override fun getRtcEngine(): NERtcEx {
      return rtcEngine
    }
  }

  /**
   * rtcCallback is an instance of the NERtcCallbackEx interface that is used to receive callbacks from the NERtc engine.
   * It is responsible for dispatching various RTC events to the registered listeners in the RTCRepository.
   * The rtcCallback object is set as the NERtcCallbackEx for the NERtcEx engine during initialization and is used throughout
   * the lifecycle of the RTCRepository to ensure that all RTC callbacks are properly handled and dispatched to interested parties.
   */
  private val rtcCallback = object : NERtcCallbackWrapper() {

    override fun onAudioDeviceChanged(deviceType: Int) {
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onAudioDeviceChanged(deviceType)
      }
    }

    override fun onAudioEffectFinished(effectId: Int) {
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onAudioEffectFinished(effectId)
      }
    }

    override fun onAudioEffectTimestampUpdate(effectId: Long, timestampMs: Long) {
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onAudioEffectTimestampUpdate(effectId, timestampMs)
      }
    }

    override fun onAudioMixingStateChanged(reason: Int) {
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onAudioMixingStateChanged(reason)
      }
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onConnectionStateChanged(state, reason)
      }
    }

    override fun onDisconnect(reason: Int) {
      RoomLog.i("RtcControllerImpl", "onDisconnect: reason=$reason")
      // Disconnects and errors are logged under the "RtcControllerImpl" tag, not TAG, like the
      // other logged events in this object.
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onDisconnect(reason)
      }
    }

    override fun onError(code: Int) {
      RoomLog.e("RtcControllerImpl", "onError: code=$code")
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onError(code)
      }
    }

    override fun onJoinChannel(result: Int, channelId: Long, elapsed: Long, uid: Long) {
      // A join result of 0 is logged as info and any other result as an error. Listeners are
      // notified either way and must check result themselves.
      if (result == 0) {
        RoomLog.i("RtcControllerImpl", "onJoinChannel: result=$result, channelId=$channelId, elapsed=$elapsed, uid=$uid")
      } else {
        RoomLog.e("RtcControllerImpl", "onJoinChannel: result=$result, channelId=$channelId, elapsed=$elapsed, uid=$uid")
      }
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onJoinChannel(result, channelId, elapsed, uid)
      }
    }

    override fun onLabFeatureCallback(key: String?, value: Any?) {
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onLabFeatureCallback(key, value)
      }
    }

    override fun onLastmileProbeResult(result: LastmileProbeResult?) {
      RoomLog.i("RtcControllerImpl", "onLastmileProbeResult: result=$result")
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onLastmileProbeResult(result)
      }
    }

    override fun onLastmileQuality(quality: Int) {
      RoomLog.i("RtcControllerImpl", "onLastmileQuality: status=$quality")
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onLastmileQuality(quality)
      }
    }

    override fun onLeaveChannel(result: Int) {
      RoomLog.i("RtcControllerImpl", "onLeaveChannel: result=$result")
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onLeaveChannel(result)
      }
    }

    override fun onLocalAudioVolumeIndication(volume: Int, enableVad: Boolean) {
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onLocalAudioVolumeIndication(volume, enableVad)
      }
    }

    override fun onReJoinChannel(result: Int, channelId: Long) {
      RoomLog.i("RtcControllerImpl", "onReJoinChannel: result=$result, channelId=$channelId")
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onReJoinChannel(result, channelId)
      }
    }

    override fun onRecvSEIMsg(uid: Long, seiMsg: String?) {
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onRecvSEIMsg(uid, seiMsg)
      }
    }

    override fun onRemoteAudioVolumeIndication(speakers: Array<out NERtcAudioVolumeInfo>?, totalVolume: Int) {
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onRemoteAudioVolumeIndication(speakers, totalVolume)
      }
    }

    override fun onUserJoined(uid: Long, info: NERtcUserJoinExtraInfo?) {
      RoomLog.i("RtcControllerImpl", "onUserJoined: uid=$uid, info=$info")
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onUserJoined(uid, info)
      }
    }

    override fun onUserLeave(uid: Long, reason: Int, info: NERtcUserLeaveExtraInfo?) {
      RoomLog.i("RtcControllerImpl", "onUserLeave: uid=$uid, reason=$reason, info=$info")
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onUserLeave(uid, reason, info)
      }
    }

    override fun onVirtualBackgroundSourceEnabled(enable: Boolean, reason: Int) {
      RoomLog.i("RtcControllerImpl", "onVirtualBackgroundSourceEnabled: uid=$enable,reason:$reason")
      rtcListenerRegistry.notifyListeners { listener ->
        listener.onVirtualBackgroundSourceEnabled(enable, reason)
      }
    }

    // These four events end here and are not passed to registered listeners. Overriding one of
    // them in a listener gets no calls through this repository.
    override fun onLocalPublishFallbackToAudioOnly(isFallback: Boolean, streamType: NERtcVideoStreamType?) {}

    override fun onLocalVideoWatermarkState(videoStreamType: NERtcVideoStreamType?, state: Int) {}

    override fun onMediaRightChange(isAudioBannedByServer: Boolean, isVideoBannedByServer: Boolean) {}

    override fun onRemoteSubscribeFallbackToAudioOnly(uid: Long, isFallback: Boolean, streamType: NERtcVideoStreamType?) {}
  }

  /**
   * Adds a beauty filter to the local video stream.
   *
   * @param path The file path of the filter.
   * @return The result of the operation.
   */
  fun addBeautyFilter(path: String):Int {
    val ret = engine.addBeautyFilter(path)
    RoomLog.i(TAG, "addBeautyFilter: path=$path, ret=$ret")
    return ret
  }

  /**
   * Adds a beauty sticker effect to the local video stream.
   *
   * @param path The file path of the sticker.
   * @return The result of the operation.
   */
  fun addBeautySticker(path: String):Int {
    val ret = engine.addBeautySticker(path)
    RoomLog.i(TAG, "addBeautySticker: path=$path, ret=$ret")
    return ret
  }

  /**
   * Adds an RTC callback to the RTCRepository.
   *
   * @param callback The callback to be added.
   */
  fun addListener(callback: NERtcCallbackEx) {
    RoomLog.i(TAG, "addListener: callback=$callback")
    rtcListenerRegistry.addListener(callback)
  }

  /**
   * Adds a live stream task to the RTC repository.
   *
   * @param taskInfo The information about the live stream task.
   * @param callback The callback to receive the result of the operation.
   * @return The result of the operation.
   */
  fun addLiveStreamTask(taskInfo: NERtcLiveStreamTaskInfo, callback: AddLiveTaskCallback): Int {
    val res = engine.addLiveStreamTask(taskInfo, callback)
    RoomLog.i(TAG, "addLiveStreamTask: taskId=${taskInfo.taskId}, callback=$callback, res=$res")
    return res
  }

  /**
   * Adjusts the playback signal volume of the channel.
   *
   * @param volume The volume to be set.
   * @return The result of the operation.
   */
  fun adjustChannelPlaybackSignalVolume(volume: Int): Int {
    val res = engine.adjustChannelPlaybackSignalVolume(volume)
    RoomLog.i(TAG, "adjustChannelPlaybackSignalVolume: volume=$volume, res=$res")
    return res
  }

  /**
   * Adjusts the signal volume of loopback recording.
   *
   * @param volume The volume to be set.
   */
  fun adjustLoopBackRecordingSignalVolume(volume: Int): Int {
    return engine.adjustLoopBackRecordingSignalVolume(volume)
  }

  /**
   * Adjusts the playback signal volume.
   *
   * @param volume The volume to be set.
   * @return The result of the operation.
   */
  fun adjustPlaybackSignalVolume(volume: Int): Int {
    val res = engine.adjustPlaybackSignalVolume(volume)
    RoomLog.i(TAG, "adjustPlaybackSignalVolume: volume=$volume, res=$res")
    return res
  }

  /**
   * Adjusts the signal volume of the local audio stream.
   *
   * @param volume The volume to be set.
   * @return The result of the operation.
   */

  fun adjustRecordingSignalVolume(volume: Int): Int {
    val ret = engine.adjustRecordingSignalVolume(volume)
    RoomLog.i(TAG, "adjustRecordingSignalVolume: volume=$volume, ret=$ret")
    return ret
  }

  /**
   * Adjusts the playback signal volume of a specific user.
   *
   * @param uid The user ID.
   * @param volume The volume level.
   * @return The result of the operation.
   */
  fun adjustUserPlaybackSignalVolume(uid: Long, volume: Int): Int {
    val res = engine.adjustUserPlaybackSignalVolume(uid, volume)
    RoomLog.i(TAG, "adjustUserPlaybackSignalVolume: uid=$uid, volume=$volume, res=$res")
    return res
  }

  /**
   * Creates a new RTC channel with the specified channel name.
   *
   * @param channelName The name of the RTC channel to create.
   * @return The newly created RTC channel.
   */
  fun createRtcChannel(channelName: String): NERtcChannel? {
    // The SDK creates the channel, and this repository keeps no reference to it. It may return
    // null.
    return engine.createChannel(channelName)
  }

  /**
   * Disables the encryption of the audio and video stream.
   *
   * @return The result of the encryption operation.
   */
  fun disableEncryption(): Int {
    // Disabling passes a null config, which this call needs because no key or mode applies.
    return engine.enableEncryption(false, null)
  }

  /**
   * Enables the audio AI NS feature.
   * @param enable Whether to enable the audio AI NS.
   * */
  fun enableAudioAINS(enable: Boolean) {
    // A separate NERtcParameters object carrying only the AI noise suppression flag. Other
    // parameters already set on the engine are not listed in it.
    engine.setParameters(NERtcParameters().apply { set(NERtcParameters.KEY_AUDIO_AI_NS_ENABLE, enable) })
  }

  /**
   * Enables or disables publishing of the audio media.
   *
   * @param enable Whether to enable or disable audio publishing.
   * @return The result of the operation.
   */
  fun enableAudioMediaPub(enable: Boolean): Int {
    // Same call as enableMediaPub(0, enable); the media type is fixed here instead of being passed
    // in.
    val res = engine.enableMediaPub(0, enable)
    RoomLog.i(TAG, "enableAudioMediaPub: enable=$enable, res=$res")
    return res
  }

  /**
   * Enables or disables the indication of audio volume.
   *
   * @param enable Whether to enable the indication of audio volume.
   * @param interval The time interval for the volume indication.
   * @param enableVad Whether to enable Voice Activity Detection (VAD).
   */
  fun enableAudioVolumeIndication(enable: Boolean, interval: Int, enableVad: Boolean): Int {
    val ret = engine.enableAudioVolumeIndication(enable, interval, enableVad)
    RoomLog.i(TAG, "enableAudioVolumeIndication: enable=$enable, interval=$interval, enableVad=$enableVad, ret=$ret")
    return ret
  }

  /**
   * Enables or disables the beauty effect.
   *
   * @param openBeauty Whether to enable the beauty effect.
   * @return The result of the beauty effect operation.
   */
  fun enableBeauty(openBeauty: Boolean): Int {
    val ret = engine.enableBeauty(openBeauty)
    RoomLog.i(TAG, "enableBeauty: openBeauty=$openBeauty, ret=$ret")
    return ret
  }
  /**
   * Enables or disables the earback feature.
   *
   * @param enable Whether to enable the earback feature.
   * @param volume The volume of the earback.
   * @return The result of the earback operation.
   */
  fun enableEarBack(enable: Boolean, volume: Int): Int {
    val ret = engine.enableEarback(enable, volume)
    RoomLog.i(TAG, "enableEarBack: enable=$enable, volume=$volume, ret=$ret")
    return ret
  }

  /**
   * Enables the encryption of the audio and video stream with the specified key and algorithm.
   *
   * @param gmEncryptKey The encryption key used for the call.
   * @param encryptionMode The encryption algorithm mode.
   * @return The result of the operation, or -1 if the encryption mode is not supported.
   */
  fun enableEncryption(gmEncryptKey: String?, encryptionMode: NEEncryptionMode): Int {

    // Only GMCryptoSM4ECB is mapped. Any other mode returns -1 right away, without calling the
    // engine, so the current encryption state does not change.
    val config = if (encryptionMode == NEEncryptionMode.GMCryptoSM4ECB) {
      NERtcEncryptionConfig(
        NERtcEncryptionConfig.EncryptionMode.GMCryptoSM4ECB,
        gmEncryptKey,
        null
      )
    } else {
      // unsupported encryption mode
      return -1
    }

    // The key string goes to the engine exactly as given, with the third config argument left
    // null.
    return engine.enableEncryption(true, config)
  }

  /**
   * Enables or disables the local audio stream.
   *
   * @param enable Whether to enable or disable the local audio stream.
   * @return The result of the operation.
   */
  fun enableLocalAudio(enable: Boolean): Int {
    val ret = engine.enableLocalAudio(enable)
    RoomLog.i(TAG, "enableLocalAudio: enable=$enable, ret=$ret")
    return ret
  }

  /**
   * Enables or disables the local sub-stream audio.
   *
   * @param enable Whether to enable or disable the local sub-stream audio.
   * @return The result of the operation.
   */
  fun enableLocalSubStreamAudio(enable: Boolean): Int {
    val ret = engine.enableLocalSubStreamAudio(enable)
    RoomLog.i(TAG, "enableLocalSubStreamAudio: enable=$enable, ret=$ret")
    return ret
  }

  /**
   * Enables or disables the local video stream.
   *
   * @param enable Whether to enable the local video stream.
   * @return The result of the operation.
   */
  fun enableLocalVideo(enable: Boolean): Int {
    val res = engine.enableLocalVideo(enable)
    RoomLog.i(TAG, "enableLocalVideo: $enable, ret=$res")
    return res
  }

  /**
   * Enables or disables loopback recording for the local device.
   *
   * @param enable Whether to enable or disable loopback recording.
   * @param resultData The intent containing the result data.
   * @param callback The callback object for the media projection.
   * @return The result of enabling/disabling loopback recording.
   */
  fun enableLoopbackRecording(enable: Boolean, resultData: Intent?, callback: MediaProjection.Callback?): Int {
    return engine.enableLoopbackRecording(enable, resultData, callback)
  }

  /**
   * Enables or disables media publishing.
   *
   * @param mediaType The type of the media to publish.
   * @param enable Whether to enable or disable media publishing.
   */
  fun enableMediaPub(mediaType: Int, enable: Boolean): Int {
    val ret = engine.enableMediaPub(mediaType, enable)
    RoomLog.i(TAG, "enableMediaPub: mediaType=$mediaType, enable=$enable, res=$ret")
    return ret
  }

  /**
   * Enables or disables the virtual background.
   *
   * @param enabled Whether to enable the virtual background.
   * @param backgroundSource The virtual background source.
   * @return The result of the operation.
   */
  fun enableVirtualBackground(enabled: Boolean, backgroundSource: NERtcVirtualBackgroundSource?): Int {
    val res = engine.enableVirtualBackground(enabled, backgroundSource)
    RoomLog.i(
      TAG,
      "enableVirtualBackground: enabled=$enabled, backgroundSource=$backgroundSource, ret=$res"
    )
    return res
  }

  /**
   * Retrieves the current position of the audio mixing playback.
   *
   * @return the current position of the audio mixing playback
   */
  fun getAudioMixingCurrentPosition(): Long {
    return engine.audioMixingCurrentPosition
  }

  /**
   * Retrieves the pitch of the currently playing audio mixing.
   *
   * @return The pitch of the currently playing audio mixing.
   */
  fun getAudioMixingPitch(): Int {
    return engine.audioMixingPitch
  }

  /**
   * Retrieves the current position of the specified audio effect.
   *
   * @param effectId The effect ID.
   * @return The current position of the specified audio effect.
   */
  fun getEffectCurrentPositionWithId(effectId: Int): Long {
    return engine.getEffectCurrentPosition(effectId)
  }

  /**
   * Retrieves the duration of the audio effect file.
   *
   * @param effectId The ID of the audio effect file.
   * @return The duration of the audio effect file.
   */
  fun getEffectDurationWithId(effectId: Int): Long {
    return engine.getEffectDuration(effectId)
  }

  /**
   * Retrieves the pitch of the specified audio effect.
   *
   * @param effectId The effect ID.
   * @return The pitch of the specified audio effect.
   */
  fun getEffectPitch(effectId: Int): Int {
    return engine.getEffectPitch(effectId)
  }

  /**
   * Retrieves the playback volume of the specified audio effect.
   *
   * @param effectId The effect ID.
   * @return The playback volume of the specified audio effect.
   */
  fun getEffectPlaybackVolume(effectId: Int): Int {
    val ret = engine.getEffectPlaybackVolume(effectId)
    RoomLog.i(TAG, "getEffectPlaybackVolume: effectId=$effectId, ret=$ret")
    return ret
  }

  /**
   * Retrieves the send volume of the specified audio effect.
   *
   * @param effectId The ID of the audio effect.
   * @return The send volume of the specified audio effect.
   */
  fun getEffectSendVolume(effectId: Int): Int {
    val ret = engine.getEffectSendVolume(effectId)
    RoomLog.i(TAG, "getEffectSendVolume: id=$effectId, ret=$ret")
    return ret
  }

  /**
   * Retrieves the NTP time offset.
   *
   * @return The offset.
   */
  fun getNtpTimeOffset(): Long {
    val ret = engine.ntpTimeOffset
    RoomLog.i(TAG, "getNtpTimeOffset: ret=$ret")
    return ret
  }

  /**
   * Retrieves or creates an instance of the [EglBase] class, which is used for managing the
   * OpenGL ES context.
   *
   * @return the [EglBase] instance.
   */
  fun getOrCreateEglBase(): EglBase {
    // Created once and kept for the repository's lifetime. release does not clear it, so a
    // re-initialized engine gets the same EGL context. The null check and the assignment are not
    // synchronized.
    if (eglBase == null) {
      eglBase = RtcUtils.createEglBase()
    }
    return eglBase!!
  }

  /**
   * Retrieves the value of the parameter with the given key and extra information.
   *
   * @param parameterKey The key of the parameter.
   * @param extraInfo Additional information associated with the parameter.
   * @return The value of the parameter.
   */
  fun getParameter(parameterKey: String, extraInfo: String): String {
    RoomLog.i(TAG, "getParameter: parameterKey=$parameterKey, extraInfo=$extraInfo")
    return engine.getParameter(parameterKey, extraInfo)
  }

  /**
   * Retrieves the supported virtual background type.
   *
   * @return The supported virtual background type.
   */
  fun getVirtualBackgroundSupportedType(): Int {
    val ret = engine.getFeatureSupportedType(NERtcFeatureType.VIRTUAL_BACKGROUND)
    RoomLog.i(TAG, "getVirtualBackgroundSupportedType: ret=$ret")
    return ret
  }

  /**
   * This method initializes the NERtcEx engine with the given parameters.
   *
   * @param context The context to use for the engine
   * @param roomUuid The uuid of the room that initializes the engine
   * @param appKey The app key to identify the app
   * @param option The options to use for the engine
   * @param autoSubscribeAudio Whether remote audio is subscribed automatically
   */
  fun initialize(context: Context, roomUuid: String?, appKey: String, option: NERtcOption, autoSubscribeAudio: Boolean) {
    RoomLog.i(
      TAG,
      "initialize: appKey=$appKey, option=${Gson().toJson(option)}, initialized=${isInitialized.get()}"
    )
    // The shared EGL context is put on the option before the initialized check. It is assigned on
    // every call, but init reads it only when the flag flips from false to true.
    getOrCreateEglBase()
    option.eglContext = eglBase?.eglBaseContext?.eglContext
    // Only the first caller runs the block below. Later calls, including calls from other rooms,
    // only log and refresh option.eglContext, and their option, appKey and autoSubscribeAudio are
    // ignored until release resets the flag.
    if (isInitialized.compareAndSet(false, true)) {
      // Notify the listeners about the initialization event
      GlobalEventDispatcher.notifyEvent(RTCRepositoryBeforeInitialize(roomUuid, this))
      engine.init(
        context, appKey, rtcCallback, option
      )
      // These parameters are applied after init on every fresh initialization. They are not
      // carried over from an earlier engine lifetime.
      engine.setParameters(
        NERtcParameters().apply {
          set(NERtcParameters.KEY_AUTO_SUBSCRIBE_AUDIO, autoSubscribeAudio)
          set(NERtcParameters.KEY_ENABLE_REPORT_VOLUME_WHEN_MUTE, true)
        }
      )
      // afterRtcEngineInitialize is posted to the main looper instead of being called directly.
      // Handlers therefore always run on the main thread, after initialize has returned, even when
      // initialize is called from another thread.
      Handler(Looper.getMainLooper()).post {
        // Notify the listeners about the initialization event after the engine is initialized
        GlobalEventDispatcher.notifyEvent(RTCRepositoryAfterInitialize(roomUuid, this))
      }
    }
  }

  /**
   * Retrieves a flag indicating whether the speakerphone is turned on or not.
   *
   * @return true if the speakerphone is turned on, false otherwise.
   */
  fun isSpeakerphoneOn(): Boolean {
    return engine.isSpeakerphoneOn
  }

  /**
   * Joins an RTC channel with the specified token, channel name, and user ID.
   *
   * @param rtcToken The token of the RTC channel.
   * @param rtcCid The name of the RTC channel.
   * @param rtcUid The user ID of the local user.
   * @return The result of the operation.
   */
  fun joinChannel(rtcToken: String?, rtcCid: String, rtcUid: Long): Int {
    RoomLog.i(
      TAG,
      "joinRtcChannel: rtcToken=$rtcToken, rtcChannelName=$rtcCid, rtcUid=$rtcUid"
    )
    var res = -1
    // An exception from the engine is logged and swallowed. The method then returns the initial
    // -1, so callers cannot tell a thrown exception from an engine result of -1.
    try {
      res = engine.joinChannel(rtcToken, rtcCid, rtcUid)
      RoomLog.i(TAG, "joinRtcChannel result: res=$res")
    } catch (e: Exception) {
      RoomLog.e(TAG, "joinRtcChannel result: res=failed, e=$e")
    }
    return res
  }

  /**
   * Leaves the current RTC channel.
   *
   * @return The result of the operation.
   */
  fun leaveChannel(): Int {
    val res = engine.leaveChannel()
    RoomLog.i(TAG, "leaveRtcChannel: res=$res")
    return res
  }

  /**
   * Mutes or unmutes the local audio stream.
   *
   * @param mute Whether to mute the local audio stream.
   * @return The result of the operation.
   */
  fun muteLocalAudioStream(mute: Boolean): Int {
    val res = engine.muteLocalAudioStream(mute)
    RoomLog.i(TAG, "muteLocalAudioStream: mute=$mute, res=$res")
    return res
  }

  /**
   * Mutes or unmutes the local video stream.
   *
   * @param mute Whether to mute the local video stream.
   * @return The result of the operation.
   */
  fun muteLocalVideoStream(mute: Boolean): Int {
    val res = engine.muteLocalVideoStream(mute)
    RoomLog.i(TAG, "muteLocalVideoStream: mute=$mute, res=$res")
    return res
  }

  /**
   * Pauses audio mixing playback.
   *
   * @return The result of the operation.
   */
  fun pauseAudioMixing(): Int {
    val ret = engine.pauseAudioMixing()
    RoomLog.i(TAG, "pauseAudioMixing: ret=$ret")
    return ret
  }

  /**
   * Pauses the specified audio effect.
   *
   * @param effectId The effect ID.
   * @return The result of the operation.
   */
  fun pauseEffect(effectId: Int): Int {
    val ret = engine.pauseEffect(effectId)
    RoomLog.i(TAG, "pauseEffect: id=$effectId, ret=$ret")
    return ret
  }

  /**
   * Play an audio effect.
   *
   * @param id the id which specifies and marks the audio effect
   * @param option the option for creating audio effect
   */
  fun playEffect(id: Int, option: NERtcCreateAudioEffectOption): Int {
    val ret = engine.playEffect(id, option)
    RoomLog.i(TAG, "playEffect: id=$id, option=$option, ret=$ret")
    return ret
  }

  /**
   * set you own video frame  when using custom capture
   */
  fun pushExternalVideoFrame(roomVideoFrame: NERoomVideoFrame): Boolean {
    // The engine gets a new NERtcVideoFrame for each push. The frame's fields are copied one by
    // one, and the result is whatever the engine returns for the push.
    return engine.pushExternalVideoFrame(
      NERtcVideoFrame().apply {
        data = roomVideoFrame.getData()
        height = roomVideoFrame.getHeight()
        width = roomVideoFrame.getWidth()
        // A format with no match here leaves the engine frame's format null.
        format = when (roomVideoFrame.getFormat()) {
          NERoomVideoFrame.Format.RGBA -> NERtcVideoFrame.Format.RGBA
          NERoomVideoFrame.Format.I420 -> NERtcVideoFrame.Format.I420
          NERoomVideoFrame.Format.NV21 -> NERtcVideoFrame.Format.NV21
          NERoomVideoFrame.Format.TEXTURE_OES -> NERtcVideoFrame.Format.TEXTURE_OES
          NERoomVideoFrame.Format.TEXTURE_RGB -> NERtcVideoFrame.Format.TEXTURE_RGB
          else -> null
        }
        rotation = roomVideoFrame.getRotation()
        textureId = roomVideoFrame.getTextureId()
        timeStamp = roomVideoFrame.getTimeStamp()
      }
    )
  }

  /**
   * Releases the RTC repository.
   */
  fun release(roomUuid: String?) {
    RoomLog.i(TAG, "release: roomUuid=$roomUuid")
    roomUuidSet.remove(roomUuid)
    // Each room registers its uuid through getInstance, and the engine is torn down only when the
    // last registered room releases. The compareAndSet makes this happen once, even if several
    // calls find the set empty. With rooms "a" and "b" registered, release("a") only removes "a",
    // and release("b") then shuts the engine down. A null or unregistered roomUuid removes
    // nothing, so it can shut the engine down only if the set was already empty.
    if (roomUuidSet.isEmpty() && isInitialized.compareAndSet(true, false)) {
      // Leave the channel first, then tell listeners, then release the engine, so that
      // beforeRtcEngineRelease handlers still get a live engine through engineWrapper. Moving
      // engine.release() above the notification would hand them an engine that has already been
      // released.
      leaveChannel()
      GlobalEventDispatcher.notifyEvent(RTCRepositoryBeforeRelease(roomUuid, this))
      engine.release()
      // isInitialized is back to false at this point, so a later initialize call runs init again
      // on the same engine object and the same EglBase.
      RoomLog.i(TAG, "release: res=success")
    }
  }

  /**
   * Releases the resources used by the local video canvas.
   *
   * @return The result of the operation.
   */
  fun releaseLocalVideoRender(): Int {
    // Clearing the local canvas means setting it to null. The typed argument picks the
    // IVideoRender overload in the engine.
    val res = engine.setupLocalVideoCanvas(null)
    RoomLog.i(TAG, "releaseLocalVideoCanvas: ret=$res")
    return res
  }

  /**
   * Removes the beauty filter.
   */
  fun removeBeautyFilter() {
    RoomLog.i(TAG, "removeBeautyFilter")
    engine.removeBeautyFilter()
  }

  /**
   * Removes the beauty sticker.
   */
  fun removeBeautySticker() {
    RoomLog.i(TAG, "removeBeautySticker")
    engine.removeBeautySticker()
  }

  /**
   * Removes an RTC callback from the RTCRepository.
   *
   * @param callback The callback to be removed.
   */
  fun removeListener(callback: NERtcCallbackEx) {
    RoomLog.i(TAG, "removeListener: callback=$callback")
    rtcListenerRegistry.removeListener(callback)
  }

  /**
   * Removes a live stream task.
   *
   * @param taskId The ID of the task to be removed.
   * @param callback The callback to be invoked when the task is removed.
   * @return The result of the operation.
   */
  fun removeLiveStreamTask(taskId: String, callback: DeleteLiveTaskCallback): Int {
    val res = engine.removeLiveStreamTask(taskId, callback)
    RoomLog.i(TAG, "removeLiveStreamTask: taskId=$taskId, callback=$callback, res=$res")
    return res
  }

  /**
   * Resumes audio mixing playback.
   *
   * @return The result of the operation.
   */
  fun resumeAudioMixing(): Int {
    val ret = engine.resumeAudioMixing()
    RoomLog.i(TAG, "resumeAudioMixing: ret=$ret")
    return ret
  }

  /**
   * Resumes the specified audio effect.
   *
   * @param effectId The effect ID.
   * @return The result of the operation.
   */
  fun resumeEffect(effectId: Int): Int {
    val ret = engine.resumeEffect(effectId)
    RoomLog.i(TAG, "resumeEffect: id=$effectId, ret=$ret")
    return ret
  }

  /**
   * Sends a Supplemental Enhancement Information (SEI) message.
   *
   * @param seiMsg The SEI message to be sent.
   */
  fun sendSEIMsg(seiMsg: String) {
    engine.sendSEIMsg(seiMsg)
  }

  /**
   * Registers an audio frame observer.
   *
   * @param observer The audio frame observer.
   * @return The result of the operation.
   */
  fun setAudioFrameObserver(observer: NERtcAudioFrameObserver?): Int {
    val ret = engine.setAudioFrameObserver(observer)
    RoomLog.i(TAG, "setAudioFrameObserver: observer=$observer, ret=$ret")
    return ret
  }

  /**
   * Sets the pitch of the audio mixing.
   *
   * @param pitch The pitch to be set.
   * @return The result of the operation.
   */
  fun setAudioMixingPitch(pitch: Int): Int {
    val ret = engine.setAudioMixingPitch(pitch)
    RoomLog.i(TAG, "setAudioMixingPitch: pitch=$pitch, ret=$ret")
    return ret
  }

  /**
   * Sets the playback volume of the audio mixing.
   *
   * @param volume The volume to be set.
   * @return The result of the operation.
   */
  fun setAudioMixingPlaybackVolume(volume: Int): Int {
    val ret = engine.setAudioMixingPlaybackVolume(volume)
    RoomLog.i(TAG, "setAudioMixingPlaybackVolume: volume=$volume, ret=$ret")
    return ret
  }

  /**
   * Sets the send volume of the audio mixing.
   *
   * @param volume The volume to be set.
   * @return The result of the operation.
   */
  fun setAudioMixingSendVolume(volume: Int): Int {
    val ret = engine.setAudioMixingSendVolume(volume)
    RoomLog.i(TAG, "setAudioMixingSendVolume: volume=$volume, ret=$ret")
    return ret
  }

  /**
   * Sets the audio-only subscription for the specified user ID list.
   *
   * @param uidArray An array of user IDs to only receive audio subscription.
   */
  fun setAudioSubscribeOnlyBy(uidArray: LongArray) {
    // The engine's return value is only logged; this method returns nothing.
    engine.setAudioSubscribeOnlyBy(uidArray).let {
      RoomLog.i(TAG, "setAudioSubscribeOnlyBy: uidArray=$uidArray, ret=$it")
    }
  }

  /**
   * Sets the beauty effect to the camera.
   *
   * @param beautyType The type of the beauty effect.
   * @param level The level of the beauty effect.
   * @return The result of the operation.
   */
  fun setBeautyEffect(beautyType: NERtcBeautyEffectType, level: Float): Int {
    val ret = engine.setBeautyEffect(beautyType, level)
    RoomLog.i(TAG, "setBeautyEffect: beautyType=$beautyType, level=$level, ret=$ret")
    return ret
  }

  /**
   * Sets the filter level of the beauty effect.
   *
   * @param level The filter level of the beauty effect.
   * @return The result of the operation.
   */
  fun setBeautyFilterLevel(level: Float): Int {
    val ret = engine.setBeautyFilterLevel(level)
    RoomLog.i(TAG, "setBeautyFilterLevel: level=$level, ret=$ret")
    return ret
  }

  /**
   * Sets the channel profile.
   *
   * @param profile The channel profile to be set.
   * @return The result of the operation.
   */
  fun setChannelProfile(profile: Int): Int {
    val res = engine.setChannelProfile(profile)
    RoomLog.i(TAG, "setChannelProfile: profile=$profile, ret=$res")
    return res
  }

  /**
   * Sets the client role for the RTC channel.
   *
   * @param role The client role to be set.
   * @return The result of the operation.
   */
  fun setClientRole(role: Int): Int {
    val res = engine.setClientRole(role)
    RoomLog.i(TAG, "setClientRole: role=$role, ret=$res")
    return res
  }

  /**
   * Sets the pitch of the audio effect.
   *
   * @param effectId The ID of the audio effect.
   * @param pitch The pitch of the audio effect.
   */
  fun setEffectPitch(effectId: Int, pitch: Int): Int {
    val ret = engine.setEffectPitch(effectId, pitch)
    RoomLog.i(TAG, "setEffectPitch: effectId=$effectId, pitch=$pitch, ret=$ret")
    return ret
  }

  /**
   * Sets the playback volume of an audio effect.
   *
   * @param id The ID of the audio effect.
   * @param volume The volume of the audio effect.
   * @return The result of the operation.
   */
  fun setEffectPlaybackVolume(id: Int, volume: Int): Int {
    val ret = engine.setEffectPlaybackVolume(id, volume)
    RoomLog.i(TAG, "setEffectPlaybackVolume: id=$id, volume=$volume, ret=$ret")
    return ret
  }

  /**
   * Sets the position of the specified audio effect.
   *
   * @param effectId The effect ID.
   * @param pos The position.
   */
  fun setEffectPosition(effectId: Int, pos: Long): Int {
    // Position is passed through without range checks. The engine decides what an out-of-range
    // position does.
    val ret = engine.setEffectPosition(effectId, pos)
    RoomLog.i(TAG, "setEffectPosition: id=$effectId, pos=$pos, ret=$ret")
    return ret
  }

  /**
   * Sets the position of the audio effect.
   *
   * @param effectId The effect ID.
   * @param pos The position.
   */
  fun setEffectPositionWithId(effectId: Int, pos: Long): Int {
    // Same engine call as setEffectPosition; only the log text is different.
    val ret = engine.setEffectPosition(effectId, pos)
    RoomLog.i(TAG, "setEffectPositionWithId: id=$effectId, pos=$pos, ret=$ret")
    return ret
  }

  /**
   * Sets the send volume of the audio effect.
   *
   * @param id The ID of the audio effect.
   * @param volume The volume of the audio effect.
   * @return The result of the operation.
   */
  fun setEffectSendVolume(id: Int, volume: Int): Int {
    val ret = engine.setEffectSendVolume(id, volume)
    RoomLog.i(TAG, "setEffectSendVolume: id=$id, volume = $volume, ret=$ret")
    return ret
  }

  /**
   * Enables or disables the use of external video source.
   *
   * @param enable Whether to enable the external video source.
   * @return The result of the operation.
   */
  fun setExternalVideoSource(enable: Boolean): Int {
    val ret = engine.setExternalVideoSource(enable)
    RoomLog.i(TAG, "setExternalVideoSource: enable=$enable, ret=$ret")
    return ret
  }

  /**
   * Sets the local audio profile and scenario.
   *
   * @param profile The local audio profile to be set.
   * @param scenario The scenario for the local audio profile.
   * @return The result of the operation.
   */
  fun setLocalAudioProfile(profile: Int, scenario: Int): Int {
    val ret = engine.setAudioProfile(profile, scenario)
    RoomLog.i(TAG, "setLocalAudioProfile: profile=$profile scenario=$scenario, ret=$ret")
    return ret
  }

  /**
   * Sets the configuration for the local video.
   *
   * @param config The configuration for the local video.
   * @return The result of the operation.
   */
  fun setLocalVideoConfig(config: NERtcVideoConfig): Int {
    val ret = engine.setLocalVideoConfig(config)
    RoomLog.i(TAG, "setLocalVideoConfig: config=$config, ret=$ret")
    return ret
  }

  /**
   * Sets the local voice equalization.
   *
   * @param bandFrequency The frequency of the band.
   * @param bandGain The gain of the band.
   * @return The result of the operation.
   */
  fun setLocalVoiceEqualization(bandFrequency: Int, bandGain: Int): Int {
    val ret = engine.setLocalVoiceEqualization(bandFrequency, bandGain)
    RoomLog.i(
      TAG,
      "setLocalVoiceEqualization: bandFrequency=$bandFrequency, bandGain=$bandGain, ret=$ret"
    )
    return ret
  }

  /**
   * Sets the local voice pitch.
   *
   * @param pitch The voice pitch.
   * @return The result of the operation.
   */
  fun setLocalVoicePitch(pitch: Double): Int {
    val ret = engine.setLocalVoicePitch(pitch)
    RoomLog.i(TAG, "setLocalVoicePitch: pitch=$pitch, ret=$ret")
    return ret
  }

  /**
   * Sets the local voice reverb parameters.
   *
   * @param param The reverb parameters.
   * @return The result of the operation.
   */
  fun setLocalVoiceReverbParam(param: NERtcReverbParam): Int {
    val ret = engine.setLocalVoiceReverbParam(param)
    RoomLog.i(TAG, "setLocalVoiceReverbParam: param=$param, ret=$ret")
    return ret
  }

  /**
   * Sets the format of the mixed audio frame.
   *
   * @param format The format of the mixed audio frame.
   * @return The result of the operation.
   */
  fun setMixedAudioFrameParameters(format: NERtcAudioFrameRequestFormat): Int {
    val res = engine.setMixedAudioFrameParameters(format)
    RoomLog.i(
      TAG,
      "setMixedAudioFrameParameters: format=$format, ret=$res"
    )
    return res
  }

  /**
   * Set custom parameters
   */
  fun setParameters(parameter: String, value: Any?) {
    RoomLog.i(TAG, "setParameters: parameter=$parameter, value=$value")
    val parameters = NERtcParameters()
    // The key is built at run time from the given name, with an Any value type, so neither the
    // name nor the value type is checked here. Each call sends a new NERtcParameters holding only
    // this one key.
    val key = NERtcParameters.Key.createSpecializedKey<Any>(parameter)
    parameters.set(key, value)
    engine.setParameters(parameters)
  }

  /**
   * Mutes or unmutes the recording device.
   */
  fun setRecordDeviceMute(mute: Boolean):Int {
    val res = engine.setRecordDeviceMute(mute)
    RoomLog.i(TAG, "setRecordDeviceMute: res=$res")
    return res
  }

  /**
   * Sets the recording audio frame parameters.
   *
   * @param format The format of the recorded audio frame.
   * @return The result of the operation.
   */
  fun setRecordingAudioFrameParameters(format: NERtcAudioFrameRequestFormat): Int {
    val res = engine.setRecordingAudioFrameParameters(format)
    RoomLog.i(TAG, "setRecordingAudioFrameParameters: format=$format, ret=$res")
    return res
  }

  /**
   * Sets whether the speakerphone is enabled.
   *
   * @param on Whether to enable the speakerphone.
   * @return The result of the operation.
   */
  fun setSpeakerphoneOn(on: Boolean): Int {
    val ret = engine.setSpeakerphoneOn(on)
    RoomLog.i(TAG, "setSpeakerphoneOn: on=$on, ret=$ret")
    return ret
  }

  /**
   * Sets the statistics observer.
   *
   * @param observer The statistics observer.
   */
  fun setStatsObserver(observer: NERtcStatsObserver?) {
    RoomLog.i(TAG, "setStatsObserver")
    engine.setStatsObserver(observer)
  }

  /**
   * set stream alignment property
   * @param enable Enables stream alignment property.
   */
  fun setStreamAlignmentProperty(enable: Boolean) {
    RoomLog.i(TAG, "setStreamAlignmentProperty")
    engine.setStreamAlignmentProperty(enable)
  }

  /**
   * Sets a video frame callback.
   *
   * @param textureWithI420 passed to the engine together with the callback
   * @param callback receives each video frame and returns the frame whose texture id and format are written back
   * */
  fun setVideoFrameCallback(textureWithI420: Boolean, callback: (NERoomVideoFrame) -> NERoomVideoFrame) {
    RoomLog.i(TAG, "setVideoFrameCallback: textureWithI420=$textureWithI420, callback=$callback")
    // Every frame is converted to an NERoomVideoFrame, handed to the callback, and written back
    // into the engine's frame. Only textureId and format come back from the returned frame. Width,
    // height, rotation, data and timestamp changes made by the callback are ignored.
    engine.setVideoCallback(
      { videoFrame ->
        val res = callback(
          NERoomVideoFrame().apply {
            // A null frame gives zero size, zero rotation, a null format and null data, so the
            // callback must accept an empty frame.
            width = videoFrame?.width ?: 0
            height = videoFrame?.height ?: 0
            rotation = videoFrame?.rotation ?: 0
            // Formats outside these five map to null in both directions.
            format = when (videoFrame?.format) {
              NERtcVideoFrame.Format.RGBA -> NERoomVideoFrame.Format.RGBA
              NERtcVideoFrame.Format.I420 -> NERoomVideoFrame.Format.I420
              NERtcVideoFrame.Format.NV21 -> NERoomVideoFrame.Format.NV21
              NERtcVideoFrame.Format.TEXTURE_OES -> NERoomVideoFrame.Format.TEXTURE_OES
              NERtcVideoFrame.Format.TEXTURE_RGB -> NERoomVideoFrame.Format.TEXTURE_RGB
              else -> null
            }
            timeStamp = videoFrame?.timeStamp ?: 0
            data = videoFrame?.data
            textureId = videoFrame?.textureId ?: 0
            transformMatrix = videoFrame?.transformMatrix
          }
        )
        videoFrame.textureId = res.getTextureId()
        videoFrame.format = when (res.getFormat()) {
          NERoomVideoFrame.Format.RGBA -> NERtcVideoFrame.Format.RGBA
          NERoomVideoFrame.Format.I420 -> NERtcVideoFrame.Format.I420
          NERoomVideoFrame.Format.NV21 -> NERtcVideoFrame.Format.NV21
          NERoomVideoFrame.Format.TEXTURE_OES -> NERtcVideoFrame.Format.TEXTURE_OES
          NERoomVideoFrame.Format.TEXTURE_RGB -> NERtcVideoFrame.Format.TEXTURE_RGB
          else -> null
        }
        // The lambda always returns true, whatever the callback did with the frame.
        true
      }, textureWithI420
    )
  }

  /**
   * Sets up the local sub-stream video canvas.
   *
   * @param videoView The video view for the local sub-stream video canvas.
   * @return The result of the operation.
   */
  fun setupLocalSubStreamVideoCanvas(videoView: NERoomVideoView?): Int {
    // A null view clears the local sub-stream canvas in the same way as
    // setupLocalVideoCanvas(null).
    val ret = engine.setupLocalSubStreamVideoCanvas(
      videoView?.rtcVideoView
    )
    RoomLog.i(
      TAG,
      "setupLocalSubStreamVideoCanvas: videoView=$videoView, ret=$ret"
    )
    return ret
  }

  /**
   * Sets up the local video canvas.
   *
   * @param videoView The video view for the local video canvas.
   * @return The result of the operation.
   */
  fun setupLocalVideoCanvas(videoView: NERoomVideoView?): Int {
    // The view is unwrapped to its RTC render. A null view passes null, which clears the local
    // canvas.
    val res = engine.setupLocalVideoCanvas(videoView?.rtcVideoView)
    RoomLog.i(TAG, "setupLocalVideoCanvas: videoView=$videoView, ret=$res")
    return res
  }

  /**
   * Sets up the remote sub-stream video canvas.
   *
   * @param videoRender The video render for the remote sub-stream video canvas.
   * @param uid The user ID of the remote sub-stream.
   * @return The result of the operation.
   */
  fun setupRemoteSubStreamVideoCanvas(videoRender: IVideoRender?, uid: Long): Int {
    val ret = engine.setupRemoteSubStreamVideoCanvas(videoRender, uid)
    RoomLog.i(TAG, "setupRemoteSubStreamVideoCanvas: uid=$uid, ret=$ret")
    return ret
  }

  /**
   * Sets up the remote video canvas.
   *
   * @param videoRender The video render for the remote video canvas.
   * @param uid The user ID of the remote user.
   * @return The result of the operation.
   */
  fun setupRemoteVideoCanvas(videoRender: IVideoRender?, uid: Long): Int {
    val ret = engine.setupRemoteVideoCanvas(videoRender, uid)
    RoomLog.i(TAG, "setupRemoteVideoCanvas: ret=$ret")
    return ret
  }

  /**
   * Starts dumping the audio data.
   *
   * @param dumpType Specifying the type to start dumping.
   * @return The result of the operation.
   */
  fun startAudioDump(dumpType: Int): Int {
    // Not logged, unlike most calls here; the dump type goes to the engine unchanged.
    return engine.startAudioDumpWithType(dumpType)
  }

  /**
   * Starts audio mixing.
   *
   * @param option The option for starting audio mixing.
   * @return The result of the operation.
   */
  fun startAudioMixing(option: NERtcCreateAudioMixingOption): Int {
    val ret = engine.startAudioMixing(option)
    RoomLog.i(TAG, "startAudioMixing: option=$option, ret=$ret")
    return ret
  }

  /**
   * Starts the camera beauty effect.
   */
  fun startBeauty(): Int {
    val ret = engine.startBeauty()
    RoomLog.i(TAG, "startBeauty: ret=$ret")
    return ret
  }

  /**
   * Start a RTC Channel media relay configuration.
   *
   * This method can be used to implement cross-channel media stream forwarding.
   *
   * @param relayConfiguration The configuration of the media stream forwarding.
   * @return The result of the operation.
   */
  fun startChannelMediaRelay(relayConfiguration: NERtcMediaRelayParam.ChannelMediaRelayConfiguration): Int {
    val res = engine.startChannelMediaRelay(relayConfiguration)
    RoomLog.i(
      TAG,
      "startRtcChannelMediaRelay: relayConfiguration=$relayConfiguration, res=$res"
    )
    return res
  }

  /**
   * Starts the lastmile probe test.
   *
   * @param config The configuration for the lastmile probe test.
   * @return The result of the operation.
   */
  fun startLastmileProbeTest(config: LastmileProbeConfig): Int {
    val ret = engine.startLastmileProbeTest(config)
    RoomLog.i(TAG, "startLastmileProbeTest: config=$config, ret=$ret")
    return ret
  }

  /**
   * Starts the local video preview.
   */
  fun startPreview(): Int {
    val ret = engine.startVideoPreview()
    RoomLog.i(TAG, "startPreview: ret=$ret")
    return ret
  }

  /**
   * Starts the screen capture.
   *
   * @param screenConfig The configuration for the screen capture.
   * @param mediaProjectionPermissionResultData The intent containing the media projection permission result data.
   * @param callback The callback for the media projection.
   * @return The result of the operation.
   */
  fun startScreenCapture(screenConfig: NERtcScreenConfig, mediaProjectionPermissionResultData: Intent?, callback: MediaProjection.Callback): Int {
    val res = engine.startScreenCapture(screenConfig, mediaProjectionPermissionResultData, callback)
    RoomLog.i(
      TAG,
      "startScreenCapture: screenConfig=$screenConfig, intent=$mediaProjectionPermissionResultData, callback=$callback, res=$res"
    )
    return res
  }

  /**
   * Stop all audio effects
   */
  fun stopAllEffects(): Int {
    val ret = engine.stopAllEffects()
    RoomLog.i(TAG, "stopAllEffects: ret=$ret")
    return ret
  }

  /**
   * Stops dumping the audio data.
   *
   * @return The result of the operation.
   */
  fun stopAudioDump(): Int {
    return engine.stopAudioDump()
  }

  /**
   * Stops audio mixing.
   *
   * @return The result of the operation.
   */
  fun stopAudioMixing(): Int {
    val ret = engine.stopAudioMixing()
    RoomLog.i(TAG, "stopAudioMixing: ret=$ret")
    return ret
  }

  /**
   * Stops the camera beauty effect.
   */
  fun stopBeauty() {
    RoomLog.i(TAG, "stopBeauty")
    engine.stopBeauty()
  }

  /**
   * Stop a RTC Channel media relay configuration.
   */
  fun stopChannelMediaRelay(): Int {
    val res = engine.stopChannelMediaRelay()
    RoomLog.i(TAG, "stopChannelMediaRelay: res=$res")
    return res
  }

  /**
   * Stops the specified audio effect.
   *
   * @param effectId The effect ID.
   * @return The result of the operation.
   */
  fun stopEffect(effectId: Int): Int {
    val ret = engine.stopEffect(effectId)
    RoomLog.i(TAG, "stopEffect: id=$effectId, ret=$ret")
    return ret
  }

  /**
   * Stops the lastmile probe test.
   *
   * @return The result of the operation.
   */
  fun stopLastmileProbeTest(): Int {
    val ret = engine.stopLastmileProbeTest()
    RoomLog.i(TAG, "stopLastmileProbeTest: ret=$ret")
    return ret
  }

  /**
   * Stops the local video preview.
   */
  fun stopPreview(): Int {
    val ret = engine.stopVideoPreview()
    RoomLog.i(TAG, "stopPreview: ret=$ret")
    return ret
  }

  /**
   * Stops the screen capture.
   */
  fun stopScreenCapture() {
    RoomLog.i(TAG, "stopScreenCapture")
    engine.stopScreenCapture()
  }

  /**
   * Subscribe to remote audio stream.
   *
   * @param uid The user ID of the remote audio stream.
   * @param subscribe Whether to subscribe to the remote audio stream.
   * @return The result of the operation.
   */
  fun subscribeRemoteAudioStream(uid: Long, subscribe: Boolean): Int {
    val res = engine.subscribeRemoteAudioStream(uid, subscribe)
    RoomLog.i(
      TAG,
      "subscribeRemoteAudioStream: uid=$uid subscribe=$subscribe, ret=$res"
    )
    return res
  }

  /**
   * Subscribe to remote audio sub-stream.
   *
   * @param uid The user ID of the remote audio sub-stream.
   * @param subscribe Whether to subscribe to the remote audio sub-stream.
   * @return The result of the operation.
   */
  fun subscribeRemoteAudioSubStream(uid: Long, subscribe: Boolean): Int {
    val res = engine.subscribeRemoteSubStreamAudio(uid, subscribe)
    RoomLog.i(
      TAG,
      "subscribeRemoteAudioSubStream: uid=$uid, subscribe=$subscribe, ret=$res"
    )
    return res
  }

  /**
   * Subscribe to remote sub-stream video.
   *
   * @param uid The user ID of the remote sub-stream video.
   * @param subscribe Whether to subscribe to the remote sub-stream video.
   * @return The result of the operation.
   */
  fun subscribeRemoteSubStreamVideo(uid: Long, subscribe: Boolean): Int {
    val res = engine.subscribeRemoteSubStreamVideo(uid, subscribe)
    RoomLog.i(
      TAG,
      "subscribeRemoteSubStreamVideo: uid=$uid, subscribe=$subscribe, ret=$res"
    )
    return res
  }

  /**
   * subscribe remote video stream
   */
  fun subscribeRemoteVideoStream(uid: Long, streamType: NEVideoStreamType, subscribe: Boolean): Int {
    // Only NEVideoStreamType.HIGH selects the high stream. Every other value, present or added
    // later, subscribes to the low stream.
    val res = engine.subscribeRemoteVideoStream(
      uid, if (streamType == NEVideoStreamType.HIGH) NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh else NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeLow, subscribe
    )
    RoomLog.i(
      TAG,
      "subscribeRemoteVideoStream: uid=$uid, streamType=$streamType, subscribe=$subscribe, ret=$res"
    )
    return res
  }

  /**
   * Switches the camera.
   *
   * @return The result of the operation.
   */
  fun switchCamera(): Int {
    val ret = engine.switchCamera()
    RoomLog.i(TAG, "switchCamera: ret=$ret")
    return ret
  }

  /**
   * Switches the camera with the given position.
   *
   * @param cameraPos The position of the camera to switch to.
   * @return The result of the operation.
   */
  fun switchCameraWithPosition(cameraPos: Int): Int {
    val ret = engine.switchCameraWithPosition(cameraPos)
    RoomLog.i(TAG, "switchCameraWithPosition: cameraPos=$cameraPos, ret=$ret")
    return ret
  }

  /**
   * Updates the configuration of a RTC Channel media relay.
   *
   * @param relayConfiguration The configuration of the media stream forwarding.
   * @return The result of the operation.
   */
  fun updateChannelMediaRelay(relayConfiguration: NERtcMediaRelayParam.ChannelMediaRelayConfiguration): Int {
    val res = engine.updateChannelMediaRelay(relayConfiguration)
    RoomLog.i(
      TAG,
      "updateChannelMediaRelay: relayConfiguration=$relayConfiguration, res=$res"
    )
    return res
  }

  /**
   * Updates the specified live stream task.
   *
   * @param taskInfo The information of the live stream task to be updated.
   * @param callback The callback to be replied after the operation.
   * @return The result of the operation.
   */
  fun updateLiveStreamTask(taskInfo: NERtcLiveStreamTaskInfo, callback: UpdateLiveTaskCallback): Int {
    val res = engine.updateLiveStreamTask(taskInfo, callback)
    RoomLog.i(
      TAG,
      "updateLiveStreamTask: taskId=${taskInfo.taskId}, callback=$callback, res=$res"
    )
    return res
  }

  /**
   * upload log
   */
  fun uploadLog() {
    RoomLog.i(TAG, "uploadLog")
    engine.uploadSdkInfo()
  }

  /**
   * This overload and the NERoomVideoView one both take a nullable argument, so a bare null
   * matches both and does not compile. Pass a typed null, or use releaseLocalVideoRender.
   */
  fun setupLocalVideoCanvas(videoRender: IVideoRender?): Int {
    val res = engine.setupLocalVideoCanvas(videoRender)
    RoomLog.i(TAG, "setupLocalVideoCanvas: videoRender=$videoRender, ret=$res")
    return res
  }

  /**
   * The force flag goes to the engine as given. The two-argument overload above calls the engine
   * without it.
   */
  fun enableVirtualBackground(enabled: Boolean, backgroundSource: NERtcVirtualBackgroundSource?, force: Boolean): Int {
    val res = engine.enableVirtualBackground(enabled, backgroundSource, force)
    RoomLog.i(
      TAG,
      "enableVirtualBackground: enabled=" +
        enabled + ", backgroundSource=" + backgroundSource + ",force=" + force + " ret=" + res
    )
    return res
  }

  /**
   * The engine has no CDN pull-stream player, so every play-streaming call answers the engine's
   * not-supported code without touching the engine.
   */
  private fun playStreamingNotSupported(api: String, streamId: String): Int {
    RoomLog.i(TAG, "$api: streamId=$streamId, ret=${LiteSDKResult.kLiteSDKNotSupport}")
    return LiteSDKResult.kLiteSDKNotSupport
  }

  fun startPlayStreaming(streamId: String, config: NERtcPlayStreamingConfig): Int =
    playStreamingNotSupported("startPlayStreaming", streamId)

  fun stopPlayStreaming(streamId: String): Int =
    playStreamingNotSupported("stopPlayStreaming", streamId)

  fun pausePlayStreaming(streamId: String): Int =
    playStreamingNotSupported("pausePlayStreaming", streamId)

  fun resumePlayStreaming(streamId: String): Int =
    playStreamingNotSupported("resumePlayStreaming", streamId)

  fun muteAudioForPlayStreaming(streamId: String, mute: Boolean): Int =
    playStreamingNotSupported("muteAudioForPlayStreaming", streamId)

  fun muteVideoForPlayStreaming(streamId: String, mute: Boolean): Int =
    playStreamingNotSupported("muteVideoForPlayStreaming", streamId)

  fun setupPlayStreamingCanvas(videoView: NERoomVideoView?, streamId: String): Int =
    playStreamingNotSupported("setupPlayStreamingCanvas", streamId)
}
