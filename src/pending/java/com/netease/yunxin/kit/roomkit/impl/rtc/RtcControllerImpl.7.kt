package com.netease.yunxin.kit.roomkit.impl.rtc

import android.content.Intent
import android.media.projection.MediaProjection
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig
import com.netease.yunxin.kit.common.utils.toLongOrNull
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomRtcController
import com.netease.yunxin.kit.roomkit.api.model.NEVideoStreamType
import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.model.LocalRoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.onFailure
import com.netease.yunxin.kit.roomkit.impl.model.onSuccess
import com.netease.yunxin.kit.roomkit.impl.repository.RoomRepository
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.Job

/**
 * RTC controller for one room. Calls are keyed to roomUuid and the local member myself, and most
 * calls report an ApiEvent through roomApiReporter.
 */
internal class RtcControllerImpl(
    internal val roomData: RoomData,
    // 房间服务
    internal val retrofitRoomService: RoomRepository,
    private val roomApiReporter: InRoomReporter,
    internal val rtcUid: String,
    internal val roomUuid: String,
    private val myself: LocalRoomMemberImpl
) : PreviewControllerImpl(), NERoomRtcController, IDestroyable {

  companion object {
    private const val TAG = "RtcControllerImpl"
  }

  private var syncScreenShareMuteStateJob: Job? = null

  override fun startScreenShare(
      screenShareResultData: Intent,
      mediaProjectionCallback: MediaProjection.Callback,
      callback: NECallback<in Unit>?
  ) {
    RoomLog.api(TAG, "startLocalScreenShare")
    launch {
      val event = ApiEvent("startScreenShare")
      val cb = ApiEventCallback(roomApiReporter, event, callback)

      // Screen share needs the client to be in the RTC channel already. Otherwise the callback
      // gets -1 and no server request is made.
      if (!myself.isInRtcChannelOnClientSide()) {
        cb.onResult(-1, "Not in rtc channel")
        return@launch
      }

      val screenConfig = NERtcScreenConfig()
      // If the local role has no screen params, the config keeps its defaults. The motion and
      // quality preferences are only set together with the role's profile and fps.
      roomData.localMember.role.params?.screen?.let { screen ->
        screenConfig.videoProfile = RtcUtils.getRtcVideoProfile(screen.videoProfile)
        screenConfig.frameRate = RtcUtils.getRtcVideoFrameRate(screen.fps)
        screenConfig.contentPrefer =
            NERtcScreenConfig.NERtcSubStreamContentPrefer.CONTENT_PREFER_MOTION
        screenConfig.degradationPrefer =
            NERtcEncodeConfig.NERtcDegradationPreference.DEGRADATION_MAINTAIN_QUALITY
      }

      // The server request runs first. Capture only starts after it succeeds, and a failed request
      // goes to startScreenShareFailure without starting capture.
      executeCatching {
        startScreenShareRequest()
      }.onSuccess {
        startScreenShareSuccess(screenConfig, screenShareResultData, mediaProjectionCallback, cb)
      }.onFailure {
        startScreenShareFailure(cb)
      }
    }
  }

  override fun stopAllEffects(): Int {
    RoomLog.api(TAG, "stopAllEffects")
    val event = ApiEvent("stopAllEffects")
    val result = rtcRepository.stopAllEffects()
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return result.handleResult()
  }

  override fun stopAudioDump(): Int =
      rtcRepository.stopAudioDump().handleResult()

  override fun stopAudioMixing(): Int {
    RoomLog.api(TAG, "stopAudioMixing")
    val event = ApiEvent("stopAudioMixing")
    val result = rtcRepository.stopAudioMixing()
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return result.handleResult()
  }

  override fun stopChannelMediaRelay(): Int {
    RoomLog.api(TAG, "stopChannelMediaRelay")
    return rtcRepository.stopChannelMediaRelay().handleResult()
  }

  override fun stopEffect(effectId: Int): Int {
    RoomLog.api(TAG, "stopEffect: effectId=$effectId")
    val event = ApiEvent("stopEffect")
    event.addParam("effectId", effectId)
    val result = rtcRepository.stopEffect(effectId)
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return result.handleResult()
  }

  override fun stopMemberScreenShare(userUuid: String, callback: NECallback<in Unit>?) {
    RoomLog.api(TAG, "stopMemberScreenShare: userUuid=$userUuid")
    launch(callback) {
      val sharingUser = roomData.uid2members[userUuid]
      // This check uses the locally known member state. An unknown member, or one not sharing,
      // fails with -1 and no server call.
      if (sharingUser == null || !sharingUser.isSharingScreen) {
        return@launch NEResult<Unit>(-1, null, "User($userUuid) is not sharing screen")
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

  override fun stopMemberSystemAudioShare(userUuid: String, callback: NECallback<in Unit>?) {
    RoomLog.api(TAG, "stopMemberSystemAudioShare: user=$userUuid")
    launch(callback) {
      val sharingUser = roomData.uid2members[userUuid]
      // This is the same local check as for screen share, made against the system audio flag
      // instead.
      if (sharingUser == null || !sharingUser.isSharingSystemAudio) {
        return@launch NEResult<Unit>(-1, null, "User($userUuid) is not sharing system audio")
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

  override fun stopScreenShare(callback: NECallback<in Unit>?) {
    RoomLog.api(TAG, "stopLocalScreenShare")
    val event = ApiEvent("stopScreenShare")
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      val result = when {
        !roomData.localMember.isSharingScreen ->
          NEResult<Unit>(-1, null, "Local member is not sharing screen")

        else -> {
          // The flag is cleared before capture stops, so a repeated stopScreenShare call returns
          // -1 with "not sharing" instead of stopping capture again.
          roomData.localMember.isSharingScreen = false
          rtcRepository.stopScreenCapture()
          // Any pending mute-state sync is cancelled first, so syncScreenShareMuteStateJob only
          // holds the job for this stop.
          cancelSyncScreenShareMuteStateJob()
          // The sequence is read after the cancel and captured by the job, so the job carries this
          // stop action's number.
          val sequence = getNextScreenShareActionSequence()
          syncScreenShareMuteStateJob = launchSyncMuteStateJob(
              "stop screen share",
              null
          ) {
            stopScreenShareMuteState(sequence)
          }
          // Success is returned once capture stops locally. The mute-state sync finishes later in
          // its own job.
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
    // An unknown member, or an rtcUid that is not a number, returns -1 straight away, and no event
    // is reported for it.
    val result = roomData.uid2members[userUuid]
        ?.rtcUid
        ?.toLongOrNull()
        ?.let { rtcUid ->
          rtcRepository.subscribeRemoteAudioStream(rtcUid, true)
        } ?: return -1
    event.setResult(result)
    roomApiReporter.reportEvent(event)
    return result.handleResult()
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
    return result.handleResult()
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
    return result.handleResult()
  }
}
