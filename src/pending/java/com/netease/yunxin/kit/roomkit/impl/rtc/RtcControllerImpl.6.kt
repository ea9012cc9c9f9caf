package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.api.IVideoRender
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameRequestFormat
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption
import com.netease.lava.nertc.sdk.audio.NERtcReverbParam
import com.netease.yunxin.kit.common.utils.toLongOrNull
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomCaptionTranslationLanguage
import com.netease.yunxin.kit.roomkit.api.NERoomRtcController
import com.netease.yunxin.kit.roomkit.api.model.NEAudioDumpType
import com.netease.yunxin.kit.roomkit.api.model.NERoomCreateAudioMixingOption
import com.netease.yunxin.kit.roomkit.api.model.NERoomReverbParam
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioFrameRequestFormat
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioStreamType
import com.netease.yunxin.kit.roomkit.api.view.NERoomVideoView
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.onFailure
import com.netease.yunxin.kit.roomkit.impl.model.onSuccessWithData
import com.netease.yunxin.kit.roomkit.impl.repository.RtcRepository
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

private const val TAG = "RtcControllerImpl"


/**
 * Controller for the RTC side of one room. Most setters log the call, forward it to the RTC
 * repository and return the code through handleResult. Calls that change capture, playback, role
 * or remote views also report an ApiEvent through roomApiReporter.
 */
class RtcControllerImpl(
  private val roomData: RoomData,
  private val retrofitRtcService: RtcRepository,
  private val roomApiReporter: InRoomReporter,
  val rtcUid: String,
  val roomUuid: String) :
  PreviewControllerImpl(),
  NERoomRtcController,
  IDestroyable {

  override fun setAudioMixingSendVolume(volume: Int): Int {
    RoomLog.api(
      TAG,
      "setAudioMixingSendVolume: volume=$volume"
    )
    return handleResult(getRtcRepository().setAudioMixingSendVolume(volume))
  }

  override fun setAudioProfile(profile: Int, scenario: Int): Int {
    RoomLog.api(
      TAG,
      "setAudioProfile: profile=$profile, scenario=$scenario"
    )
    return handleResult(getRtcRepository().setLocalAudioProfile(profile, scenario))
  }

  override fun setAudioSubscribeOnlyBy(uidList: List<String>) {
    RoomLog.api(
      TAG,
      "setAudioSubscribeOnlyBy: uidList=$uidList"
    )
    val apiEvent = ApiEvent("setAudioSubscribeOnlyBy")
    apiEvent.addParam("userUuids", uidList)
    // Room user uuids are resolved to RTC uids through roomData.uid2members. Uuids with no member,
    // or whose rtcUid does not parse as a Long, are dropped silently, so the list passed on can be
    // shorter than uidList or empty.
    getRtcRepository()
      .setAudioSubscribeOnlyBy(
        uidList.mapNotNull {
          (roomData.uid2members[it] as RoomMemberImpl?)?.rtcUid.toLongOrNull()
        }.toTypedArray().toLongArray()
      )
    // The reported result is fixed at 0 whatever the repository call did, since that call returns
    // nothing here.
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)
  }

  override fun setCaptionTranslationLanguage(language: NERoomCaptionTranslationLanguage): Int {
    // Delegated straight to captionController, with no log, no event and no handleResult.
    return captionController.setCaptionTranslationLanguage(language);
  }

  override fun setChannelProfile(value: Int): Int {
    RoomLog.api(
      TAG,
      "setChannelProfile: value=$value"
    )
    return handleResult(getRtcRepository().setChannelProfile(value))
  }

  override fun setClientRole(role: Int): Int {
    RoomLog.api(
      TAG,
      "setClientRole: role=$role"
    )
    val apiEvent = ApiEvent("setClientRole")
    apiEvent.addParam("role", role)
    // The event records the raw repository code, before handleResult sees it.
    val ret = getRtcRepository().setClientRole(role)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)

    return handleResult(ret)
  }

  override fun setEffectPitch(effectId: Int, pitch: Int): Int {
    RoomLog.api(
      TAG,
      "setEffectPitch: effectId=$effectId, pitch=$pitch"
    )
    return handleResult(getRtcRepository().setEffectPitch(effectId, pitch))
  }

  override fun setEffectPlaybackVolume(effectId: Int, volume: Int): Int {
    RoomLog.api(
      TAG,
      "setEffectPlaybackVolume: effectId=$effectId, volume=$volume"
    )
    return handleResult(getRtcRepository().setEffectPlaybackVolume(effectId, volume))
  }

  override fun setEffectPosition(effectId: Int, pos: Long): Int {
    RoomLog.api(
      TAG,
      "setEffectPosition: effectId=$effectId, pos=$pos"
    )
    return handleResult(getRtcRepository().setEffectPosition(effectId, pos))
  }

  override fun setEffectPositionWithId(effectId: Int, pos: Long): Int {
    RoomLog.api(
      TAG,
      "setEffectPositionWithId: effectId=$effectId, pos=$pos"
    )
    return handleResult(getRtcRepository().setEffectPositionWithId(effectId, pos))
  }

  override fun setEffectSendVolume(effectId: Int, volume: Int): Int {
    RoomLog.api(
      TAG,
      "setEffectSendVolume: effectId=$effectId, volume=$volume"
    )
    return handleResult(getRtcRepository().setEffectSendVolume(effectId, volume))
  }

  override fun setExternalVideoSource(enable: Boolean): Int {
    RoomLog.api(
      TAG,
      "setExternalVideoSource"
    )
    return handleResult(getRtcRepository().setExternalVideoSource(enable))
  }

  override fun setLocalVoiceEqualization(bandFrequency: Int, bandGain: Int): Int {
    RoomLog.api(
      TAG,
      "setLocalVoiceEqualization: bandFrequency=$bandFrequency, bandGain=$bandGain"
    )
    return handleResult(getRtcRepository().setLocalVoiceEqualization(bandFrequency, bandGain))
  }

  override fun setLocalVoicePitch(pitch: Double): Int {
    RoomLog.api(
      TAG,
      "setLocalVoicePitch: pitch=$pitch"
    )
    return handleResult(getRtcRepository().setLocalVoicePitch(pitch))
  }

  override fun setLocalVoiceReverbParam(param: NERoomReverbParam): Int {
    RoomLog.api(
      TAG,
      "setLocalVoiceReverbParam: param=$param"
    )
    val localVoiceReverbParam = getRtcRepository()
    // Fields are copied one by one, so a field added to NERoomReverbParam has no effect until it
    // is also copied here.
    val nERtcReverbParam = NERtcReverbParam()
    nERtcReverbParam.wetGain = param.wetGain
    nERtcReverbParam.dryGain = param.dryGain
    nERtcReverbParam.damping = param.damping
    nERtcReverbParam.decayTime = param.decayTime
    nERtcReverbParam.preDelay = param.preDelay
    nERtcReverbParam.roomSize = param.roomSize
    return handleResult(localVoiceReverbParam.setLocalVoiceReverbParam(nERtcReverbParam))
  }

  override fun setMixedAudioFrameParameters(format: NERoomRtcAudioFrameRequestFormat): Int {
    RoomLog.api(
      TAG,
      "setMixedAudioFrameParameters: format=$format"
    )
    val audioFrameParameters = getRtcRepository()
    // Only channels, sampleRate and opMode are carried over to the RTC format. The recording-frame
    // setter below builds it the same way, so change both together.
    val nERtcAudioFrameRequestFormat = NERtcAudioFrameRequestFormat()
    nERtcAudioFrameRequestFormat.channels = format.channels
    nERtcAudioFrameRequestFormat.sampleRate = format.sampleRate
    nERtcAudioFrameRequestFormat.opMode = format.opMode
    return handleResult(audioFrameParameters.setMixedAudioFrameParameters(nERtcAudioFrameRequestFormat))
  }

  override fun setParameters(parameter: String, value: Any) {
    RoomLog.api(
      TAG,
      "setParameters: parameter=$parameter, value=$value"
    )
    // This call has no return code, so nothing goes through handleResult here.
    getRtcRepository().setParameters(parameter, value)
  }

  override fun setRecordDeviceMute(mute: Boolean): Int {
    RoomLog.api(
      TAG,
      "setRecordDeviceMute: mute=$mute"
    )
    val apiEvent = ApiEvent("setRecordDeviceMute")
    apiEvent.addParam("mute", mute)
    val ret = getRtcRepository().setRecordDeviceMute(mute)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)

    return handleResult(ret)
  }

  override fun setRecordingAudioFrameParameters(format: NERoomRtcAudioFrameRequestFormat): Int {
    RoomLog.api(
      TAG,
      "setRecordingAudioFrameParameters: format=$format"
    )
    val audioFrameParameters = getRtcRepository()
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
    val ret = getRtcRepository().setSpeakerphoneOn(on)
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
    getRtcRepository().setStreamAlignmentProperty(enable)
    // The reported result is always 0 because the repository call returns no code.
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)
  }

  override fun setupLocalVideoRender(render: IVideoRender?): Int {
    RoomLog.api(
      TAG,
      "setupLocalVideoRender: videoRender=$render"
    )
    return handleResult(getRtcRepository().setupLocalVideoCanvas(render))
  }

  override fun setupRemoteVideoCanvas(view: NERoomVideoView?, userUuid: String): Int {
    RoomLog.api(
      TAG,
      "setupRemoteVideoCanvas，userUuid:$userUuid"
    )
    val apiEvent = ApiEvent("setupRemoteVideoCanvas")
    apiEvent.addParam("userUuid", userUuid)

    // An unknown user or a non-numeric rtcUid returns -1 directly. No event is reported then, and
    // handleResult is skipped.
    val rtcUid = (roomData.uid2members[userUuid] as RoomMemberImpl?)?.rtcUid?.toLongOrNull() ?: return -1
    val ret = getRtcRepository().setupRemoteVideoCanvas(view?.getRtcVideoView(), rtcUid)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)

    return handleResult(ret)
  }

  override fun setupRemoteVideoRender(render: IVideoRender?, userUuid: String): Int {
    RoomLog.api(
      TAG,
      "setupRemoteVideoRender: videoRender=$render, userUuid=$userUuid"
    )
    // This is reported under the same event name as setupRemoteVideoCanvas, so reports from the
    // two methods share one name.
    val apiEvent = ApiEvent("setupRemoteVideoCanvas")
    apiEvent.addParam("userUuid", userUuid)

    val rtcUid = (roomData.uid2members[userUuid] as RoomMemberImpl?)?.rtcUid?.toLongOrNull() ?: return -1
    val ret = getRtcRepository().setupRemoteVideoCanvas(render, rtcUid)
    apiEvent.setResult(ret)
    roomApiReporter.reportEvent(apiEvent)

    return handleResult(ret)
  }

  override fun setupRemoteVideoSubStreamCanvas(view: NERoomVideoView?, userUuid: String): Int {
    RoomLog.api(
      TAG,
      "setupRemoteSubStreamVideoCanvas,uid:$userUuid"
    )
    // Same -1 early return as the main-stream setup, but this path reports no ApiEvent.
    val rtcUid = (roomData.uid2members[userUuid] as RoomMemberImpl?)?.rtcUid?.toLongOrNull() ?: return -1
    return handleResult(getRtcRepository().setupRemoteSubStreamVideoCanvas(view?.getRtcVideoView(), rtcUid))
  }

  override fun setupRemoteVideoSubStreamRender(render: IVideoRender?, userUuid: String): Int {
    RoomLog.api(
      TAG,
      "setupRemoteSubStreamVideoRender: videoRender=$render, userUuid=$userUuid"
    )
    val rtcUid = (roomData.uid2members[userUuid] as RoomMemberImpl?)?.rtcUid?.toLongOrNull() ?: return -1
    return handleResult(getRtcRepository().setupRemoteSubStreamVideoCanvas(render, rtcUid))
  }

  override fun startAudioDump(type: NEAudioDumpType): Int {
    // The dump type is passed to the repository as an integer code: PCM 0, ALL 1, WAV 2. The when
    // is exhaustive, so a new NEAudioDumpType value will not compile until it gets a code. Unlike
    // its neighbours, this call is not logged.
    return handleResult(
      getRtcRepository().startAudioDump(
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
    // The whole option object is attached to the event, not just the fields copied below.
    apiEvent.addParam("options", option)
    val startAudioMixing = getRtcRepository()
    val nERtcCreateAudioMixingOption = NERtcCreateAudioMixingOption()
    nERtcCreateAudioMixingOption.path = option.path
    nERtcCreateAudioMixingOption.loopCount = option.loopCount
    nERtcCreateAudioMixingOption.sendEnabled = option.sendEnabled
    nERtcCreateAudioMixingOption.sendVolume = option.sendVolume
    nERtcCreateAudioMixingOption.playbackEnabled = option.playbackEnabled
    nERtcCreateAudioMixingOption.playbackVolume = option.playbackVolume
    // A field added to NERoomCreateAudioMixingOption has no effect until it is also copied into
    // the RTC option here.
    nERtcCreateAudioMixingOption.startTimeStamp = option.startTimeStamp
    // Only the sub stream type maps to sub. Every other value, including any added later, sends on
    // the main stream.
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
    // Runs asynchronously, so this method returns before the relay starts and the outcome reaches
    // the caller only through the callback. Passing a null callback means the outcome is not
    // delivered at all.
    launch {
      // Join the room's RTC channel first, then start relaying on success
      retrofitRtcService
        .joinRtcChannel(roomUuid)
        .onSuccessWithData {
          // The relay is configured from the data returned by the join, so it cannot start before
          // the join succeeds.
          val ret = getRtcRepository().startChannelMediaRelay(it)
          // The repository code is passed to the callback as is, without handleResult, and a
          // failed join passes the server code and message instead.
          callback?.onResult(ret, null, null)
        }
        .onFailure {
          callback?.onResult(it.code, it.msg, null)
        }
    }
  }

}
