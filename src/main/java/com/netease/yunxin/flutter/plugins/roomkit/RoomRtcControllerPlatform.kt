/*
 * Bridges Flutter calls for a room's real-time audio and video controls to the native room kit
 * controller, so Dart code can drive capture, mixing, effects, beauty, subscriptions, encryption
 * and screen sharing. Almost every handler looks up the room context by roomUuid and answers
 * roomContextNotFound when the room or its controller is missing. Otherwise it either reports the
 * controller's return code through consequence at once, or hands the call a callback from
 * simpleCallback so the Dart result is answered later. Screen sharing takes two steps:
 * startScreenShare launches the system capture-consent activity and parks the request and result
 * in fields, and onActivityResult consumes them, starts sharing and keeps the granted intent that
 * enableLoopbackRecording later needs. onAttachedToEngine must run before startScreenShare,
 * because startScreenShare reads the lateinit application context.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NEEncryptionMode
import com.netease.yunxin.kit.roomkit.api.NERoomBeautyEffectType
import com.netease.yunxin.kit.roomkit.api.NERoomCaptionTranslationLanguage
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.model.NEAudioDumpType
import com.netease.yunxin.kit.roomkit.api.model.NERoomCameraPositionType
import com.netease.yunxin.kit.roomkit.api.model.NERoomCreateAudioEffectOption
import com.netease.yunxin.kit.roomkit.api.model.NERoomCreateAudioMixingOption
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioStreamType
import com.netease.yunxin.kit.roomkit.api.model.NERoomVideoConfig
import com.netease.yunxin.kit.roomkit.api.model.NERoomVirtualBackgroundSource
import com.netease.yunxin.kit.roomkit.api.model.NERoomVirtualBackgroundSupportedType
import com.netease.yunxin.kit.roomkit.api.model.NEVideoStreamType
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.PluginRegistry

/**
 * Serves as the Pigeon host API, as an engine-lifecycle participant and as an activity-result
 * listener. The launcher passed in is what starts the consent activity, and it also delivers the
 * result back to this instance.
 */
class RoomRtcControllerPlatform(private val activityResultLauncher: ActivityResultLauncher) :
  Pigeon.RoomRtcControllerApi, IPlatform, PluginRegistry.ActivityResultListener {
  /**
   * Assigned in onAttachedToEngine. startScreenShare reads it, and reading it before attachment
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var applicationContext: Context
  /**
   * Resolved on the first handler call rather than at construction, so creating this object does
   * not touch NERoomKit.instance.
   */
  private val roomService by lazy { NERoomKit.instance.getService(NERoomService::class.java) }
  // activity request codes are limited to the lower 16 bits
  private val screenShareRequestCode = hashCode() and 0xFFFF
  /**
   * Non-null while a consent activity is pending. startScreenShare uses it to refuse a second
   * request, and onActivityResult only handles a result when it is set.
   */
  private var startScreenShareRequest: Pigeon.StartScreenShareRequest? = null
  /**
   * Always set and cleared together with startScreenShareRequest, which is why onActivityResult
   * can dereference it with !! whenever the request is present.
   */
  private var startScreenShareResult: Pigeon.Result<Pigeon.SimpleResponse>? = null
  /**
   * Projection consent intent kept for the current screen share. It is set from the start callback
   * in onActivityResult, cleared by stopScreenShare, and enableLoopbackRecording refuses to enable
   * while it is null.
   */
  private var mediaProjectionIntent: Intent? = null

  init {
    // Registering during construction means the consent result can be delivered even for a request
    // made right after this object is built.
    activityResultLauncher.addActivityResultListener(this)
  }

  /**
   * The let block evaluates to a SimpleResponse, or to null when the controller is missing, so the
   * elvis picks exactly one response and result.success runs once.
   */
  override fun addBeautyFilter(
    roomUuid: String,
    path: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    val controller = roomService.getRoomContext(roomUuid)?.rtcController
    result.success(
      controller?.let {
        consequence(controller.addBeautyFilter(path))
      } ?: roomContextNotFound
    )
  }

  /**
   * Same single-response shape as addBeautyFilter, applied to a sticker path.
   */
  override fun addBeautySticker(
    roomUuid: String,
    path: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    val controller = roomService.getRoomContext(roomUuid)?.rtcController
    result.success(
      controller?.let {
        consequence(controller.addBeautySticker(path))
      } ?: roomContextNotFound
    )
  }

  /**
   * Synchronous pattern used by most handlers. The let body returns the Unit from result.success,
   * which is non-null, so the elvis fallback runs only when the room context or its controller is
   * missing.
   */
  override fun disableEncryption(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.disableEncryption()))
    } ?: result.success(roomContextNotFound)

  }

  /**
   * Asynchronous pattern: nothing is answered here when the room exists; the callback built by
   * simpleCallback answers the Dart result when the controller finishes.
   */
  override fun disconnectMyAudio(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.disconnectMyAudio(simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * The boolean is turned into a code: speakerphone on becomes 0 and off becomes 1, so Dart reads
   * a zero code as "on".
   */
  override fun isSpeakerphoneOn(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(if (it.isSpeakerphoneOn()) 0 else 1))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Asynchronous join of a named RTC channel; the response comes back through the simpleCallback
   * adapter.
   */
  override fun joinRtcChannel(
    roomUuid: String,
    channel: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.joinRtcChannel(channel, simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Leaves the named channel, answering through the same callback path as joinRtcChannel.
   */
  override fun leaveRtcChannel(
    roomUuid: String,
    channel: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.leaveRtcChannel(channel, simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Acts on another member, identified by uuid, instead of the local user; it is answered
   * asynchronously.
   */
  override fun muteMemberAudio(
    roomUuid: String,
    uuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.muteMemberAudio(uuid, simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Video counterpart of muteMemberAudio, answered through simpleCallback.
   */
  override fun muteMemberVideo(
    roomUuid: String,
    uuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.muteMemberVideo(uuid, simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Mutes only the local video, answered asynchronously.
   */
  override fun muteMyVideo(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.muteMyVideo(simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Returns true only when the request code matches and a screen-share request is pending. Any
   * other result returns false, so other listeners registered on the launcher can handle it.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
    if (requestCode == screenShareRequestCode) {
      // If stopScreenShare cleared the request before consent came back, a matching code still
      // falls through to false and nothing is started.
      startScreenShareRequest?.let { request ->
        if (resultCode == Activity.RESULT_OK && intent != null) {
          // Listeners are told before the room lookup, so they hear about the coming capture even
          // when the room turns out to be missing.
          RoomKitEventDispatcher.forEachListener {
            it.onBeforeStartScreenCapture()
          }
          // The controller receives the consent intent, a MediaProjectionCallback whose lambda
          // calls stopScreenShare on the same controller, and a result adapter whose trailing
          // lambda stores the intent for later loopback recording.
          roomService.getRoomContext(request.roomUuid)?.rtcController?.let {
            it.startScreenShare(
              intent,
              MediaProjectionCallback { it.stopScreenShare() },
              simpleCallback(startScreenShareResult!!) { mediaProjectionIntent = intent }
            )
          } ?: startScreenShareResult!!.success(roomContextNotFound)
        } else {
          // Taken when the user denies consent or the activity returns no data; the pending Dart
          // call gets an error response instead of hanging.
          startScreenShareResult!!.success(consequence(msg = "request screen capture intent error"))
        }
        // Clearing happens after the calls above because they read the fields with !! at call
        // time. The simpleCallback adapter has already captured its result object, so clearing the
        // field here does not lose it.
        startScreenShareRequest = null
        startScreenShareResult = null
        return true
      }
    }
    return false
  }

  /**
   * Stores the application context needed by startScreenShare and registers this object as the
   * handler for the messenger.
   */
  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    applicationContext = binding.applicationContext
    Pigeon.RoomRtcControllerApi.setUp(binding.binaryMessenger, this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Passing null unregisters the handler; the pending screen-share fields and the stored intent
    // are left as they are.
    Pigeon.RoomRtcControllerApi.setUp(binding.binaryMessenger, null)
  }

  /**
   * Synchronous: the controller's integer return code is wrapped by consequence and answered
   * immediately.
   */
  override fun pauseAudioMixing(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.pauseAudioMixing()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Pauses local microphone recording and reports the controller's code synchronously.
   */
  override fun pauseLocalAudioRecording(
    roomUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.pauseLocalAudioRecording()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Pauses camera capture and reports the code synchronously; resumeLocalVideoCapture undoes it.
   */
  override fun pauseLocalVideoCapture(
    roomUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.pauseLocalVideoCapture()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Asynchronous counterpart of disconnectMyAudio.
   */
  override fun reconnectMyAudio(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.reconnectMyAudio(simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Removes the filter added by addBeautyFilter; no path is needed.
   */
  override fun removeBeautyFilter(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.removeBeautyFilter()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Removes the sticker added by addBeautySticker.
   */
  override fun removeBeautySticker(
    roomUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.removeBeautySticker()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Resumes mixing paused by pauseAudioMixing, answered synchronously.
   */
  override fun resumeAudioMixing(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.resumeAudioMixing()))
    } ?: result.success(roomContextNotFound)
  }

  override fun resumeLocalAudioRecording(
    roomUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.resumeLocalAudioRecording()))
    } ?: result.success(roomContextNotFound)
  }

  override fun resumeLocalVideoCapture(
    roomUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.resumeLocalVideoCapture()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Width, height and fps are nullable in the Pigeon model, and each one is forced with !!, so a
   * config missing any of them throws. Each Long is narrowed with toInt, which keeps only the low
   * 32 bits.
   */
  override fun setLocalVideoConfig(
    roomUuid: String,
    videoConfig: Pigeon.RoomVideoConfig,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(
        consequence(
          it.setLocalVideoConfig(
            NERoomVideoConfig(
              videoConfig.width!!.toInt(),
              videoConfig.height!!.toInt(),
              videoConfig.fps!!.toInt()
            )
          )
        )
      )
    } ?: result.success(roomContextNotFound)
  }

  /**
   * The controller's setParameters return value is not used: whenever the room exists, the answer
   * is consequence() called with its default arguments. The roomUuid is passed along together with
   * the parameter map.
   */
  override fun setParameters(
    roomUuid: String,
    params: MutableMap<String, Any>,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.setParameters(roomUuid, params)
      result.success(consequence())
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Every numeric and boolean option is forced with !!. Only AUDIO_STREAM_TYPE_MAIN selects the
   * main stream; any other value, including null, selects the sub stream.
   */
  override fun startAudioMixing(
    roomUuid: String,
    option: Pigeon.CreateAudioMixingOption,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(
        consequence(
          it.startAudioMixing(
            NERoomCreateAudioMixingOption(
              option.path,
              option.loopCount!!.toInt(),
              option.sendEnabled!!,
              option.sendVolume!!.toInt(),
              option.playbackEnabled!!,
              option.playbackVolume!!.toInt(),
              option.startTimeStamp!!.toLong(),
              if (option.sendWithAudioType == Pigeon.AudioStreamType.AUDIO_STREAM_TYPE_MAIN) NERoomRtcAudioStreamType.NERtcAudioStreamTypeMain
              else NERoomRtcAudioStreamType.NERtcAudioStreamTypeSub
            )
          )
        )
      )
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Starts the beauty module; enableBeauty then toggles it, and stopBeauty ends it.
   */
  override fun startBeauty(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.startBeauty()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Starts the local camera preview and reports the code synchronously; stopPreview is its
   * counterpart.
   */
  override fun startPreview(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.startPreview()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Starting the relay is asynchronous through simpleCallback, whereas stopRtcChannelMediaRelay
   * returns a code synchronously.
   */
  override fun startRtcChannelMediaRelay(
    roomUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.startChannelMediaRelay(simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Does not look up the room: the request object is kept and resolved in onActivityResult. The
   * request and result are stored only after the launcher reports a successful launch, so a failed
   * launch leaves no pending state.
   */
  override fun startScreenShare(
    request: Pigeon.StartScreenShareRequest,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    if (startScreenShareRequest == null) {
      val manager =
        applicationContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
      if (activityResultLauncher.launch(manager.createScreenCaptureIntent(), screenShareRequestCode)) {
        startScreenShareRequest = request
        startScreenShareResult = result
      } else {
        result.success(consequence(-1, "request screen capture intent error"))
      }
    } else {
      // A second call while consent is still pending gets code -1 and "duplicate request"; the
      // first call keeps waiting for its activity result.
      result.success(consequence(-1, "duplicate request"))
    }
  }

  /**
   * Stops every sound effect started by playEffect and reports the code synchronously.
   */
  override fun stopAllEffects(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.stopAllEffects()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Ends a dump started by startAudioDump.
   */
  override fun stopAudioDump(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.stopAudioDump()))
    } ?: result.success(roomContextNotFound)
  }

  override fun stopAudioMixing(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.stopAudioMixing()))
    } ?: result.success(roomContextNotFound)
  }

  override fun stopBeauty(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.stopBeauty()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Stops another member's screen share, answered asynchronously.
   */
  override fun stopMemberScreenShare(
    roomUuid: String,
    uuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.stopMemberScreenShare(uuid, simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Stops another member's system audio share through the same callback path.
   */
  override fun stopMemberSystemAudioShare(
    roomUuid: String,
    uuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.stopMemberSystemAudioShare(uuid, simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  override fun stopRtcChannelMediaRelay(
    roomUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    // Synchronous stop of the relay started by startRtcChannelMediaRelay.
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.stopChannelMediaRelay()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Clearing the pending state before the room lookup means that a consent result arriving
   * afterwards finds no request and is left to other listeners. Clearing the stored intent also
   * makes later loopback enabling refuse.
   */
  override fun stopScreenShare(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    startScreenShareRequest = null
    startScreenShareResult = null
    mediaProjectionIntent = null
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.stopScreenShare(simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Toggles the camera without choosing a side; switchCameraWithPosition picks one explicitly.
   */
  override fun switchCamera(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.switchCamera()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Reverses muteMemberAudio for the given member, answered asynchronously.
   */
  override fun unmuteMemberAudio(
    roomUuid: String,
    uuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.unmuteMemberAudio(uuid, simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Reverses muteMemberVideo for the given member.
   */
  override fun unmuteMemberVideo(
    roomUuid: String,
    uuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.unmuteMemberVideo(uuid, simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Reverses muteMyVideo, answered asynchronously.
   */
  override fun unmuteMyVideo(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.unmuteMyVideo(simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * A null channel adjusts the global playback volume, and a channel name adjusts only that
   * channel. The volume is narrowed with toInt, so for example 100 passes through as 100.
   */
  override fun adjustPlaybackSignalVolume(
    roomUuid: String,
    channel: String?,
    volume: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(
        consequence(
          if (channel == null) it.adjustPlaybackSignalVolume(
            volume.toInt()
          )
          else it.adjustChannelPlaybackSignalVolume(channel, volume.toInt())
        )
      )
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Sets capture volume from a Long narrowed to Int and reports the code synchronously.
   */
  override fun adjustRecordingSignalVolume(
    roomUuid: String,
    volume: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(
        consequence(
          it.adjustRecordingSignalVolume(volume.toInt())
        )
      )
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Sets the playback volume of one remote user, identified by userUuid.
   */
  override fun adjustUserPlaybackSignalVolume(
    roomUuid: String,
    userUuid: String,
    volume: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.adjustUserPlaybackSignalVolume(userUuid, volume.toInt())))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Toggles AI noise suppression; the boolean is passed straight through.
   */
  override fun enableAudioAINS(roomUuid: String, enable: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.enableAudioAINS(enable)))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Per-channel volume reporting; interval is narrowed to Int, and enableVad is passed through
   * unchanged.
   */
  override fun enableAudioVolumeIndication(
    roomUuid: String,
    channel: String,
    enable: Boolean,
    interval: Long,
    enableVad: Boolean,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(
        consequence(
          it.enableAudioVolumeIndication(
            channel,
            enable,
            interval.toInt(),
            enableVad
          )
        )
      )
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Turns the beauty effects on or off once the module has been started with startBeauty.
   */
  override fun enableBeauty(roomUuid: String, enable: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.enableBeauty(enable)))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Toggles captions; setCaptionTranslationLanguage chooses their translation language.
   */
  override fun enableCaption(roomUuid: String, enable: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.enableCaption(enable)))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * When enable is true, volume is passed to enableEarBack; when it is false, volume is ignored
   * and disableEarBack is called.
   */
  override fun enableEarBack(
    roomUuid: String,
    enable: Boolean,
    volume: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(if (enable) it.enableEarBack(volume.toInt()) else it.disableEarBack()))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * encryptionMode is used as an ordinal into NEEncryptionMode.entries and must be within range;
   * for example, 0 selects the first declared mode. The key string is passed as given.
   */
  override fun enableEncryption(
    roomUuid: String,
    gmEncryptKey: String,
    encryptionMode: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(
        consequence(
          it.enableEncryption(
            gmEncryptKey,
            NEEncryptionMode.entries[encryptionMode.toInt()]
          )
        )
      )
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Toggles local audio for a named channel.
   */
  override fun enableLocalAudio(
    roomUuid: String,
    channel: String,
    enable: Boolean,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.enableLocalAudio(channel, enable)))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Toggles local video without naming a channel, unlike enableLocalAudio.
   */
  override fun enableLocalVideo(roomUuid: String, enable: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.enableLocalVideo(enable)))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Enabling requires the projection intent stored after a successful screen-share start.
   * Disabling is always forwarded, even when the stored intent is null, together with a
   * MediaProjectionCallback built without a lambda.
   */
  override fun enableLoopbackRecording(
    roomUuid: String, enable: Boolean,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      if (enable && mediaProjectionIntent == null) {
        result.success(consequence(-1, "Loopback recording is only supported when screen sharing"))
      } else {
        result.success(
          consequence(
            it.enableLoopbackRecording(
              enable,
              mediaProjectionIntent,
              MediaProjectionCallback()
            )
          )
        )
      }
    } ?: result.success(roomContextNotFound)
  }

  /**
   * mediaType is forwarded as a raw integer after narrowing; no mapping is done here.
   */
  override fun enableMediaPub(
    roomUuid: String,
    channel: String,
    mediaType: Long,
    enable: Boolean,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.enableMediaPub(channel, mediaType.toInt(), enable)))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Background type, color and blur degree are forced with !! and narrowed to Int, while source is
   * passed as given. The whole expression yields one response, as in addBeautyFilter.
   */
  override fun enableVirtualBackground(
    roomUuid: String,
    enable: Boolean,
    backgroundSource: Pigeon.NERoomVirtualBackgroundSource,
    force: Boolean,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    result.success(
      roomService.getRoomContext(roomUuid)?.rtcController?.let {
        consequence(
          it.enableVirtualBackground(
            enable,
            NERoomVirtualBackgroundSource(
              backgroundSource.backgroundSourceType!!.toInt(),
              backgroundSource.color!!.toInt(),
              backgroundSource.source,
              backgroundSource.blurDegree!!.toInt()
            ),
            force
          )
        )
      } ?: roomContextNotFound
    )
  }

  /**
   * Returns a value synchronously instead of answering through a result. A missing room and a null
   * support type from the controller both fall back to the ordinal of
   * VIRTUAL_BACKGROUND_SUPPORT_FULL.
   */
  override fun getVirtualBackgroundSupportedType(roomUuid: String): Long =
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.getVirtualBackgroundSupportedType()?.ordinal?.toLong()
    } ?: NERoomVirtualBackgroundSupportedType.VIRTUAL_BACKGROUND_SUPPORT_FULL.ordinal.toLong()


  /**
   * enablePub is forwarded with the mute request, and the answer arrives through simpleCallback.
   */
  override fun muteMyAudio(roomUuid: String, enablePub: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.muteMyAudio(enablePub, simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * effectId is the handle that stopEffect and the setEffect volume handlers use later. The
   * options are mapped the same way as in startAudioMixing, plus a progressInterval that is forced
   * with !!.
   */
  override fun playEffect(
    roomUuid: String,
    effectId: Long,
    option: Pigeon.CreateAudioEffectOption,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(
        consequence(
          it.playEffect(
            effectId.toInt(),
            NERoomCreateAudioEffectOption(
              option.path,
              option.loopCount!!.toInt(),
              option.sendEnabled!!,
              option.sendVolume!!.toInt(),
              option.playbackEnabled!!,
              option.playbackVolume!!.toInt(),
              option.startTimeStamp!!.toLong(),
              option.progressInterval!!.toLong(),
              if (option.sendWithAudioType == Pigeon.AudioStreamType.AUDIO_STREAM_TYPE_MAIN) NERoomRtcAudioStreamType.NERtcAudioStreamTypeMain
              else NERoomRtcAudioStreamType.NERtcAudioStreamTypeSub
            )
          )
        )
      )
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Local playback volume of the current mixing track, narrowed to Int.
   */
  override fun setAudioMixingPlaybackVolume(
    roomUuid: String, volume: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.setAudioMixingPlaybackVolume(volume.toInt())))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Send-side volume of the current mixing track, narrowed to Int.
   */
  override fun setAudioMixingSendVolume(
    roomUuid: String, volume: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.setAudioMixingSendVolume(volume.toInt())))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * effectType is used as an ordinal into NERoomBeautyEffectType.entries and must be within range,
   * and level is narrowed from Double to Float.
   */
  override fun setBeautyEffect(
    roomUuid: String,
    effectType: Long,
    level: Double,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(
        consequence(
          it.setBeautyEffect(
            NERoomBeautyEffectType.entries[effectType.toInt()],
            level.toFloat()
          )
        )
      )
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Filter strength, narrowed from Double to Float.
   */
  override fun setBeautyFilterLevel(
    roomUuid: String,
    level: Double,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(
        consequence(
          it.setBeautyFilterLevel(level.toFloat())
        )
      )
    } ?: result.success(roomContextNotFound)
  }

  /**
   * The language is found by matching its ordinal, and an unmatched index falls back to NONE
   * instead of throwing; for example, -1 selects NONE.
   */
  override fun setCaptionTranslationLanguage(
    roomUuid: String,
    languageIndex: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    result.success(roomService.getRoomContext(roomUuid)?.rtcController?.let { controller ->
      val language = NERoomCaptionTranslationLanguage.entries.find { language ->
        language.ordinal.toLong() == languageIndex
      } ?: NERoomCaptionTranslationLanguage.NONE
      controller.setCaptionTranslationLanguage(language).let { consequence(it) }
    } ?: roomContextNotFound)
  }

  /**
   * The profile is forwarded as a raw integer without any mapping.
   */
  override fun setChannelProfile(
    roomUuid: String, profile: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.setChannelProfile(profile.toInt())))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * The role is forwarded as a raw integer without any mapping.
   */
  override fun setClientRole(roomUuid: String, role: Long, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.setClientRole(role.toInt())))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Adjusts playback volume for the effect started under effectId.
   */
  override fun setEffectPlaybackVolume(
    roomUuid: String, effectId: Long, volume: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.setEffectPlaybackVolume(effectId.toInt(), volume.toInt())))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Adjusts send volume for the effect started under effectId.
   */
  override fun setEffectSendVolume(
    roomUuid: String, effectId: Long, volume: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.setEffectSendVolume(effectId.toInt(), volume.toInt())))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Forwards to the controller's setAudioProfile, passing profile and scenario as narrowed
   * integers.
   */
  override fun setLocalAudioProfile(
    roomUuid: String, profile: Long, scenario: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.setAudioProfile(profile.toInt(), scenario.toInt())))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Mutes or unmutes the recording device and reports the code synchronously.
   */
  override fun setRecordDeviceMute(
    roomUuid: String, muted: Boolean,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.setRecordDeviceMute(muted)))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Sets speaker routing; isSpeakerphoneOn reads it back with on reported as 0.
   */
  override fun setSpeakerphoneOn(roomUuid: String, on: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.setSpeakerphoneOn(on)))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * dumpType 1 selects ALL and 2 selects WAV; every other value, including 0, selects PCM.
   */
  override fun startAudioDump(roomUuid: String, dumpType: Long, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.startAudioDump(if (dumpType == 1L) NEAudioDumpType.ALL else if (dumpType == 2L) NEAudioDumpType.WAV else NEAudioDumpType.PCM)))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Stops one effect by the id it was started with in playEffect.
   */
  override fun stopEffect(roomUuid: String, effectId: Long, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.stopEffect(effectId.toInt())))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * isTopView is passed through unchanged to stopPreview.
   */
  override fun stopPreview(roomUuid: String, isTopView: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(it.stopPreview(isTopView)))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * The subscribe flag chooses between subscribing to and unsubscribing from the user's audio.
   */
  override fun subscribeRemoteAudioStream(
    roomUuid: String, userUuid: String, subscribe: Boolean,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(if (subscribe) it.subscribeRemoteAudioStream(userUuid) else it.unsubscribeRemoteAudioStream(userUuid)))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Same choice as for audio, applied to the user's video sub stream.
   */
  override fun subscribeRemoteSubStreamVideo(
    roomUuid: String, userUuid: String, subscribe: Boolean,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(consequence(if (subscribe) it.subscribeRemoteVideoSubStream(userUuid) else it.unsubscribeRemoteVideoSubStream(userUuid)))
    } ?: result.success(roomContextNotFound)
  }

  /**
   * streamType 0 selects HIGH and any other value selects LOW. The controller's code is wrapped by
   * consequence in a second let, and a missing room yields roomContextNotFound.
   */
  override fun subscribeRemoteVideoStream(
    roomUuid: String, userUuid: String, streamType: Long, subscribe: Boolean,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    result.success(roomService.getRoomContext(roomUuid)?.rtcController?.let {
      val type = if (streamType == 0L) NEVideoStreamType.HIGH else NEVideoStreamType.LOW
      if (subscribe) it.subscribeRemoteVideoStream(
        userUuid,
        type
      ) else it.unsubscribeRemoteVideoStream(userUuid, type)
    }?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * Position 1 selects FRONT; 0 and every other value select BACK.
   */
  override fun switchCameraWithPosition(
    roomUuid: String, position: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      result.success(
        consequence(
          it.switchCameraWithPosition(
            if (position == 0L) NERoomCameraPositionType.BACK else if (position == 1L) NERoomCameraPositionType.FRONT else NERoomCameraPositionType.BACK
          )
        )
      )
    } ?: result.success(roomContextNotFound)
  }

  /**
   * Reverses muteMyAudio, carrying the same enablePub flag and answering through simpleCallback.
   */
  override fun unmuteMyAudio(roomUuid: String, enablePub: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    roomService.getRoomContext(roomUuid)?.rtcController?.let {
      it.unmuteMyAudio(enablePub, simpleCallback(result))
    } ?: result.success(roomContextNotFound)
  }
}
