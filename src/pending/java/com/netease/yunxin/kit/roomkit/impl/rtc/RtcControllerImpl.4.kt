package com.netease.yunxin.kit.roomkit.impl.rtc

import android.content.Intent
import android.media.projection.MediaProjection
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.NERoomRtcController
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.IntervalEventCallback
import com.netease.yunxin.kit.roomkit.impl.RoomContextImpl
import com.netease.yunxin.kit.roomkit.impl.addCommonParams
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.LocalRoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.onFailure
import com.netease.yunxin.kit.roomkit.impl.model.onSuccess
import com.netease.yunxin.kit.roomkit.impl.model.onSuccessWithData
import com.netease.yunxin.kit.roomkit.impl.repository.RtcRepository
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RtcControllerImpl(override val roomContext: RoomContextImpl) :
  PreviewControllerImpl(roomContext), NERoomRtcController, IDestroyable {

  /**
   * Read by enableLoopbackRecording to decide whether loopback can start.
   */
  private var audioEnabled = false

  private val roomUuid: String

  private val myself: LocalRoomMemberImpl

  private val roomData: RoomData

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
      // enableMainChannelLocalAudio() is expected to update audioEnabled, so the flag is read only
      // after that call. If audio is still off, the call returns -1 and is reported without
      // touching the repository.
      if (!audioEnabled) {
        RoomLog.i(TAG, "enable local audio failed for loopback recording")
        apiEvent.setResult(-1)
        roomApiReporter.reportEvent(apiEvent)
        return -1
      }
    }

    val ret = handleResult(rtcRepository.enableLoopbackRecording(enable, intent, callback))
    RoomLog.i(TAG, "enableLoopbackRecording: enable=$enable, result=$ret")
    // Audio publishing for audio share follows the request only when the repository returns 0. A
    // failed enable or disable leaves it as it was.
    if (ret == 0) {
      setEnableAudioPubForAudioShare(enable)
    }
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)
    return ret
  }

  override fun enableMediaPub(channelName: String, type: Int, enable: Boolean): Int {
    // The repository result, after handleResult, is both reported and returned.
    return roomApiReporter.reportApi(
      "enableMediaPub",
      mapOf(
        "cname" to channelName,
        "type" to type,
        "enable" to enable
      )
    ) {
      handleResult(rtcRepository.enableMediaPub(channelName, type, enable))
    }
  }

  override fun getAudioBannedMembers(callback: NECallback<List<NERoomMember>>) {
    RoomLog.api(TAG, "getAudioBannedMembers callback=$callback")
    launch {
      if (isSupported()) {
        val ret = NERoomKit.instance.getService(NERoomService::class.java).getRoomContext(roomUuid)
        if (ret == null) {
          callback.onResult(-1, "roomContext is null", mutableListOf())
          return@launch
        }
        // Remote banned members come first and the local member, if banned, comes last. A missing
        // room context yields -1 with an empty list.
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
        // In the unsupported case the callback gets -1 with no member list.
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

  override fun getScreenSharingUserUuid(): String? {
    // Null when the room context is not found or is not a RoomContextImpl.
    return (
      NERoomKit.instance.getService(NERoomService::class.java)
        .getRoomContext(roomUuid) as? RoomContextImpl
      )?.getScreenSharingUserUuid()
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

  override fun isSpeakerphoneOn(): Boolean {
    // Short-circuits, so the repository is not queried when RTC is unsupported.
    return isSupported() && rtcRepository.isSpeakerphoneOn()
  }

  /**
   * Needs a non-empty rtcUid, a non-empty rtcKey and a valid RTC role for the local member. If any
   * is missing, RTC calls here are treated as unsupported.
   */
  override fun isSupported(): Boolean {
    return !rtcUid.isNullOrEmpty() && !rtcKey.isNullOrEmpty() &&
      RtcUtils.rtcRoleIsValid(myself.role.rtcRole)
  }

  private val roomApiReporter: InRoomReporter

  private val rtcUid: String?

  private val rtcKey: String?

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
      // The mutex serialises the server request and the channel join, so concurrent calls run one
      // after another. The isInRtcChannel check above runs before this and outside the lock.
      joinRtcChannelMutex.withLock {
        val intervalEvent = IntervalEvent("RoomKit_join_rtc")
        // Tags the join timing event with the common parameters from this room's join result.
        addCommonParams(intervalEvent, joinResult)
        val intervalCallback = IntervalEventCallback(intervalEvent, callback)
        executeCatching {
          retrofitRtcService.joinRtcChannel(roomUuid, intervalEvent)
        }.onSuccessWithData { data ->
          val ret = rtcRepository.joinChannel(
            intervalEvent,
            rtcKey,
            data?.token,
            data?.channelName,
            rtcUid?.toLong() ?: 0L
          )
          // Zero from joinChannel is success. Any other code goes to the callback unchanged, with
          // no data.
          if (ret == 0) {
            intervalCallback.onResult(0, "", Unit)
          } else {
            RoomLog.e(
              TAG,
              "[joinRtcChannel] joinChannel failed, $rtcKey, ${data?.channelName}, $rtcUid"
            )
            intervalCallback.onResult(ret, "[joinRtcChannel] joinChannel failed", null)
          }
        }.onFailure {
          RoomLog.e(TAG, "joinChannel failed: error=$this")
          // The failure's own code and message are passed on to the caller.
          intervalCallback.onResult(code, message, null)
        }
      }
    }
  }

  /**
   * The local member's audio, video, screen-share and channel flags are cleared before the SDK
   * leave. They therefore stay cleared even when leaveChannel returns an error. The SDK result is
   * returned as is.
   */
  fun leaveLocalRtcChannel(): Int {
    val localMember = roomData.localMember
    localMember.setAudioOn(false)
    localMember.setVideoOn(false)
    localMember.setSharingScreen(false)
    localMember.setInRtcChannelOnClientSide(false)
    localMember.setInRtcChannelOnServerSide(false)
    val ret = rtcRepository.leaveChannel()
    RoomLog.i(TAG, "leaveLocalRtcChannel: result=$ret")
    return ret
  }

  override fun leaveRtcChannel(callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "leaveRtcChannel")
    val apiEvent = ApiEvent("leaveRtcChannel")
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      // The local channel is left only after the server accepts the leave. A local leave error is
      // only logged here.
      retrofitRtcService.leaveRtcChannel(roomUuid)
        .onSuccess {
          val result = leaveLocalRtcChannel()
          if (result != 0) {
            RoomLog.i(TAG, "leaveChannel failed, error=$result")
          }
        }
        .onFailure {
          RoomLog.e(TAG, "leaveRtcChannel failed")
        }
    }
  }

  /**
   * Gives other classes in the module access to the private mute path, including whether to
   * notify.
   */
  internal fun invokeMuteMyAudioInner(
    mute: Boolean,
    notify: Boolean,
    callback: NECallback<Unit>
  ) {
    muteMyAudioInner(mute, notify, callback)
  }

  internal fun invokeMuteMyVideoInner(mute: Boolean, callback: NECallback<Unit>) {
    muteMyVideoInner(mute, callback)
  }

  private val retrofitRtcService: RtcRepository

  /**
   * Held for the whole of each joinRtcChannel request so joins cannot interleave.
   */
  private val joinRtcChannelMutex: Mutex

  private val joinResult: JoinRoomResult
}
