/*
 * Implements the room live controller by translating between the room kit's live API types and two
 * backends. A server-side live repository starts, updates and stops a room live, and the per-room
 * RTC repository handles CDN push stream tasks. Live start, update, stop and info reads are gated
 * by isSupported, which needs a non-empty push URL in the room's current live state; the stream
 * task methods are not gated. Members cross between user uuids and RTC uids through the room
 * data's uid2members and rtcId2members maps, and members missing from them are dropped or mapped
 * to 0. Work runs in coroutines from CoroutineRunner, and results are reported through NECallback.
 */
package com.netease.yunxin.kit.roomkit.impl.live

import com.netease.lava.nertc.sdk.live.NERtcLiveConfig
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamImageInfo
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamLayout
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamUserTranscoding
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomLiveController
import com.netease.yunxin.kit.roomkit.api.NERoomLiveInfo
import com.netease.yunxin.kit.roomkit.api.NERoomLiveLayout
import com.netease.yunxin.kit.roomkit.api.NERoomLiveRequest
import com.netease.yunxin.kit.roomkit.api.NERoomLiveState
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamAudioCodecProfile
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamAudioSampleRate
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamMode
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamTaskInfo
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamUserTranscoding
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamVideoScaleMode
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.onFailure
import com.netease.yunxin.kit.roomkit.impl.model.onSuccess
import com.netease.yunxin.kit.roomkit.impl.model.onSuccessWithData
import com.netease.yunxin.kit.roomkit.impl.repository.LiveRepository
import com.netease.yunxin.kit.roomkit.impl.rtc.RTCRepository
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.successWith
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

internal class LiveControllerImpl(
  private val roomData: RoomData,
  private val retrofitLiveRepository: LiveRepository
) : CoroutineRunner(), NERoomLiveController, IDestroyable {

  /**
   * roomUuid and userUuid are read once at construction, so later changes to roomData's local
   * member are not seen through these fields.
   */
  private val roomUuid = roomData.roomUuid
  private val userUuid = roomData.localMember.userUuid
  /**
   * Resolved on first use, so the room's RTC repository is only looked up once a stream task
   * method runs.
   */
  private val rtcRepository by lazy { RTCRepository.getInstance(roomUuid) }

  /**
   * Builds the RTC SDK task from the room-kit task. Any mode other than audio maps to video. A
   * layout is always attached, even when info.layout is null; in that case it keeps the SDK's
   * default size and color.
   */
  private fun NERtcLiveStreamTaskInfo(info: NERoomLiveStreamTaskInfo): NERtcLiveStreamTaskInfo {
    val streamTaskInfo = NERtcLiveStreamTaskInfo()
    streamTaskInfo.taskId = info.taskId
    streamTaskInfo.url = info.streamUrl
    streamTaskInfo.serverRecordEnabled = info.serverRecordEnabled
    streamTaskInfo.liveMode = when (info.mode) {
      NERoomLiveStreamMode.ModeAudio -> {
        NERtcLiveStreamTaskInfo.NERtcLiveStreamMode.kNERtcLsModeAudio
      }
      NERoomLiveStreamMode.ModeVideo -> {
        NERtcLiveStreamTaskInfo.NERtcLiveStreamMode.kNERtcLsModeVideo
      }
      else -> {
        NERtcLiveStreamTaskInfo.NERtcLiveStreamMode.kNERtcLsModeVideo
      }
    }

    val streamLayout = NERtcLiveStreamLayout()
    info.layout?.let {
      streamLayout.width = it.width
      streamLayout.height = it.height
      streamLayout.backgroundColor = it.backgroundColor
    }

    // The background image is set only when the layout carries one; otherwise the layout's default
    // backgroundImg stays.
    info.layout?.backgroundImg?.let {
      NERtcLiveStreamImageInfo().apply {
        width = it.width
        height = it.height
        url = it.url
        x = it.x
        y = it.y
      }
    }?.let {
      streamLayout.backgroundImg = it
    }

    // The list is created fresh only when the request supplies one. Each entry's user uuid is
    // turned into an RTC uid by getRTCUidByUuid, so an unknown member is pushed as uid 0.
    info.layout?.userTranscodingList?.let {
      streamLayout.userTranscodingList = arrayListOf()
      for (transcoding in it) {
        streamLayout.userTranscodingList.add(
          NERtcLiveStreamUserTranscoding().apply {
            uid = getRTCUidByUuid(transcoding.uuid)
            videoPush = transcoding.videoPush
            audioPush = transcoding.audioPush
            // Only ScaleCropFill maps to crop-fill; every other value becomes fit.
            adaption = when (transcoding.adaption) {
              NERoomLiveStreamVideoScaleMode.ScaleCropFill -> {
                NERtcLiveStreamUserTranscoding.NERtcLiveStreamVideoScaleMode
                  .kNERtcLsModeVideoScaleCropFill
              }
              else -> {
                NERtcLiveStreamUserTranscoding.NERtcLiveStreamVideoScaleMode
                  .kNERtcLsModeVideoScaleFit
              }
            }
            x = transcoding.x
            y = transcoding.y
            width = transcoding.width
            height = transcoding.height
            zOrder = transcoding.zOrder
          })
      }
    }
    streamTaskInfo.layout = streamLayout

    // The config is always created, but its fields are copied only when info.config is present. An
    // unmatched sample rate falls back to 32000 and an unmatched codec profile to HE-AAC.
    streamTaskInfo.config = NERtcLiveConfig().apply {
      info.config?.let {
        singleVideoPassThrough = it.singleVideoPassThrough
        audioBitrate = it.audioBitrate
        channels = it.channels
        sampleRate = when (it.sampleRate) {
          NERoomLiveStreamAudioSampleRate.Rate32000 -> {
            NERtcLiveConfig.NERtcLiveStreamAudioSampleRate.NERtcLiveStreamAudioSampleRate32000
          }
          NERoomLiveStreamAudioSampleRate.Rate44100 -> {
            NERtcLiveConfig.NERtcLiveStreamAudioSampleRate.NERtcLiveStreamAudioSampleRate44100
          }
          NERoomLiveStreamAudioSampleRate.Rate48000 -> {
            NERtcLiveConfig.NERtcLiveStreamAudioSampleRate.NERtcLiveStreamAudioSampleRate48000
          }
          else -> {
            NERtcLiveConfig.NERtcLiveStreamAudioSampleRate.NERtcLiveStreamAudioSampleRate32000
          }
        }
        audioCodecProfile = when (it.audioCodecProfile) {
          NERoomLiveStreamAudioCodecProfile.ProfileHEAAC -> {
            NERtcLiveConfig.NERtcLiveStreamAudioCodecProfile
              .NERtcLiveStreamAudioCodecProfileHEAAC
          }
          NERoomLiveStreamAudioCodecProfile.ProfileLCAAC -> {
            NERtcLiveConfig.NERtcLiveStreamAudioCodecProfile
              .NERtcLiveStreamAudioCodecProfileLCAAC
          }
          else -> {
            NERtcLiveConfig.NERtcLiveStreamAudioCodecProfile
              .NERtcLiveStreamAudioCodecProfileHEAAC
          }
        }
      }
    }
    streamTaskInfo.extraInfo = info.extraInfo
    return streamTaskInfo
  }

  /**
   * Reads roomData.liveState on every access, so isSupported and getLiveInfo see the latest live
   * state rather than a snapshot.
   */
  private val liveDataInfo: RoomLiveInfo?
    get() {
      return roomData.liveState
    }

  // Falls back to 0 when the member or its rtcUid is unknown
  private fun getRTCUidByUuid(id: String): Long {
    // The local member's rtcUid comes straight from roomData.localMember; other members are looked
    // up in uid2members. A missing member or a null rtcUid both give 0.
    if (id == roomData.localMember.uuid) {
      return roomData.localMember.rtcUid?.toLong() ?: 0L
    } else {
      return roomData.uid2members[id]?.rtcUid?.toLong() ?: 0L
    }
  }

  /**
   * Converts the server live record into the public info. A missing layout becomes NONE and a
   * missing state becomes INVALID. RTC uids in liveAVRoomUids are turned back into user uuids.
   */
  private fun mapLiveInfo(info: RoomLiveInfo): NERoomLiveInfo {
    val userTranscoding = info.layoutCoordinateList?.mapNotNull {
      val member = roomData.rtcId2members[it.uuid] ?: return@mapNotNull null
      NERoomLiveStreamUserTranscoding().apply {
        // Each entry's uuid is looked up as an RTC id key; entries whose member is not in
        // rtcId2members are skipped.
        uuid = member.userUuid
        videoPush = it.pushVideo
        audioPush = it.pushAudio
        adaption = it.adaption
        x = it.x
        y = it.y
        width = it.width
        height = it.height
        zOrder = it.zOrder
      }
    }
    return NERoomLiveInfo(
      info.taskId,
      info.pushUrl,
      info.chatRoomId,
      info.pullHttpUrl,
      info.pullRtmpUrl,
      info.pullRtsUrl,
      info.pullHlsUrl,
      info.title,
      info.liveLayout ?: NERoomLiveLayout.NONE,
      info.password,
      mapRtcUid2Uid(info.liveAVRoomUids),
      info.state ?: NERoomLiveState.INVALID,
      info.extensionConfig,
      userTranscoding
    )
  }

  /**
   * Builds the server request. User uuids in userUuidList and in the layout coordinates become RTC
   * uids. Members that are unknown or have no rtcUid are dropped, so the lists can be shorter than
   * the request's. For example, three uuids with one unknown yield two RTC uids.
   */
  private fun mapRequest(request: NERoomLiveRequest): RoomLiveRequest {
    val userTranscoding = request.layoutCoordinateList?.mapNotNull {
      // Entries whose member is unknown or has no rtcUid are skipped, as in mapUid2RtcUid.
      val rtcUid = roomData.uid2members[it.uuid]?.rtcUid ?: return@mapNotNull null
      RoomLiveStreamUserTranscoding(
        rtcUid,
        it.videoPush,
        it.audioPush,
        it.adaption,
        it.x,
        it.y,
        it.width,
        it.height,
        it.zOrder
      )
    }
    return RoomLiveRequest(
      request.title,
      request.liveLayout.value,
      request.password,
      false,
      mapUid2RtcUid(request.userUuidList),
      request.extensionConfig,
      userTranscoding
    )
  }

  /**
   * Each RTC uid is converted to a string to key rtcId2members. Input order is kept, uids with no
   * member are skipped, and a null list gives an empty list.
   */
  private fun mapRtcUid2Uid(list: List<Long>?): List<String> {
    val rtcUidList = mutableListOf<String>()
    list?.forEach {
      roomData.rtcId2members[it.toString()]?.let { m ->
        rtcUidList.add(m.userUuid)
      }
    }
    return rtcUidList
  }

  /**
   * Mirror of mapRtcUid2Uid: uuids with no member or no rtcUid are skipped, and a null list gives
   * an empty list.
   */
  private fun mapUid2RtcUid(list: List<String>?): List<Long> {
    val uidList = mutableListOf<Long>()
    list?.forEach {
      roomData.uid2members[it]?.rtcUid?.let { uid ->
        uidList.add(uid.toLong())
      }
    }
    return uidList
  }

  /**
   * Returns null both when the feature is unsupported and when there is no live state.
   */
  override fun getLiveInfo(): NERoomLiveInfo? {
    if (!isSupported()) {
      RoomLog.i(TAG, "Feature unsupported")
      return null
    }
    return roomData.liveState?.let {
      mapLiveInfo(it)
    }
  }

  /**
   * An unsupported call fails with -1 without contacting the server. The plain launch takes no
   * callback, so the callback is invoked by hand in both the success and failure branches.
   */
  override fun startLive(request: NERoomLiveRequest, callback: NECallback<NERoomLiveInfo>) {
    RoomLog.i(TAG, "startLive")
    if (!isSupported()) {
      callback.onResult(-1, "Feature unsupported")
      return
    }
    launch {
      retrofitLiveRepository.startLive(roomUuid, mapRequest(request))
        .onSuccessWithData { liveInfo ->
          callback.successWith(mapLiveInfo(liveInfo))
        }.onFailure { code, msg ->
          RoomLog.e(TAG, "startLive failed, code:$code,msg:$msg")
          callback.onResult(code, msg)
        }
    }
  }

  override fun stopLive(callback: NECallback<Unit>) {
    RoomLog.i(TAG, "stopLive")
    if (!isSupported()) {
      callback.onResult(-1, "Feature unsupported")
      return
    }
    // Here the callback is handed to launch instead of being called directly, and the onSuccess
    // and onFailure blocks only log.
    launch(callback) {
      retrofitLiveRepository.stopLive(roomUuid)
        .onSuccess {
          RoomLog.i(TAG, "stopLive: success")
        }.onFailure { code, msg ->
          RoomLog.e(TAG, "stopLive failed code:$code,msg:$msg")
        }
    }
  }

  override fun isSupported(): Boolean {
    //先检验本地有没有LiveInfo
    val pushUrl = liveDataInfo?.pushUrl

    // True only for a non-empty push URL. A null live state, a null URL or an empty string all
    // give false.
    return !(pushUrl.isNullOrEmpty())
  }

  override fun updateLive(request: NERoomLiveRequest, callback: NECallback<NERoomLiveInfo>) {
    RoomLog.i(TAG, "updateLive")
    if (!isSupported()) {
      callback.onResult(-1, "Feature unsupported")
      return
    }
    // Same flow as startLive, but against updateLive. The request is mapped from the member maps
    // as they are at call time.
    launch {
      retrofitLiveRepository.updateLive(roomUuid, mapRequest(request))
        .onSuccessWithData { liveInfo ->
          callback.successWith(mapLiveInfo(liveInfo))
        }.onFailure { code, msg ->
          RoomLog.e(TAG, "updateLive failed, code:$code,msg:$msg")
          callback.onResult(code, msg)
        }
    }
  }

  /**
   * Not gated by isSupported. A return code of 0 from the RTC call is reported as success, and any
   * other code is passed through as the failure code. The trailing lambda only logs the later
   * result and does not touch the callback.
   */
  override fun updateLiveStreamTask(
    taskInfo: NERoomLiveStreamTaskInfo,
    callback: NECallback<Unit>
  ) {
    RoomLog.i(TAG, "updateLiveStreamTask, userUuid:${userUuid}")
    launch(callback) {
      // The NEResult that the if/else below ends with is the block's value passed back to
      // launch(callback).
      val ret = rtcRepository.updateLiveStreamTask(NERtcLiveStreamTaskInfo(taskInfo)) { message, code ->
        RoomLog.d("RtcControllerImpl", "onUpdateLiveStreamTask result message = $message, code = $code")
      }
      if (ret == 0) {
        NEResult(0)
      } else {
        NEResult(ret, msg = "updateLiveStreamTask failed")
      }
    }
  }

  /**
   * Same pattern as updateLiveStreamTask. The callback may be null here.
   */
  override fun addLiveStreamTask(taskInfo: NERoomLiveStreamTaskInfo, callback: NECallback<Unit>?) {
    RoomLog.i(TAG, "addLiveStreamTask")
    launch(callback) {
      val ret = rtcRepository.addLiveStreamTask(NERtcLiveStreamTaskInfo(taskInfo)) { message, code ->
        RoomLog.d("RtcControllerImpl", "onAddLiveStreamTask result message = $message, code = $code")
      }
      if (ret == 0) {
        NEResult(0)
      } else {
        NEResult(ret, msg = "addLiveStreamTask failed")
      }
    }
  }

  override fun removeLiveStreamTask(taskId: String, callback: NECallback<Unit>?) {
    RoomLog.i(TAG, "removeLiveStreamTask,userUuid:${userUuid}")
    launch(callback) {
      // Fails with -1 before any RTC call when the local user has no rtcUid in uid2members. The
      // rtcUid found is only checked, not passed to removeLiveStreamTask.
      val rtcUid = roomData.uid2members[userUuid]?.rtcUid
      if (rtcUid == null) {
        NEResult(-1, msg = "removeLiveStreamTask but roomMember?.rtcUid==null")
      } else {
        val ret = rtcRepository.removeLiveStreamTask(taskId) { message, code ->
          RoomLog.d("RtcControllerImpl", "removeLiveStreamTask result message = $message, code = $code")
        }
        if (ret == 0) {
          NEResult(0)
        } else {
          NEResult(ret, msg = "removeLiveStreamTask failed")
        }
      }
    }
  }

  /**
   * Only logs. No coroutines or repository state are released here.
   */
  override fun destroy() {
    RoomLog.i(TAG, "destroy")
  }

  companion object {
    const val TAG = "LiveControllerImpl"
  }
}
