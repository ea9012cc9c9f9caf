package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioEffectOption
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.NERoomRtcAudioFrameObserver
import com.netease.yunxin.kit.roomkit.api.NERoomRtcController
import com.netease.yunxin.kit.roomkit.api.NERoomVideoFrame
import com.netease.yunxin.kit.roomkit.api.model.NERoomCreateAudioEffectOption
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioStreamType
import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomTemplateResult
import com.netease.yunxin.kit.roomkit.impl.repository.RoomRepository
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.Job

class RtcControllerImpl(
    service: ServiceRepository,
    private val roomData: RoomData,
    private val roomUuid: String,
    private val templateResult: RoomTemplateResult,
    private val retrofitRoomService: RoomRepository,
    private val roomApiReporter: InRoomReporter,
    private val agentUser: String?
) : PreviewControllerImpl(service, retrofitRoomService.rtcRepository), NERoomRtcController, IDestroyable {

    companion object {
        private const val TAG = "RtcControllerImpl"
    }

    /**
     * Holds the current audio-connect sync job so a new reconnect can cancel the old one.
     */
    private var syncAudioConnectStateJob: Job? = null

    override fun muteMyAudio(callback: NECallback<Unit>?) {
        RoomLog.api(TAG, "muteMyAudio")
        val apiEvent = ApiEvent("muteMyAudio")
        val repositoryCallback = ApiEventCallback(roomApiReporter, apiEvent, callback)
        // muteByAdmin is false because the user muted themselves, not an admin.
        muteMyAudioInner(
            muteByAdmin = false,
            muteLocalAudio = true,
            callback = repositoryCallback
        )
    }

    override fun muteMemberAudio(userUuid: String, callback: NECallback<Unit>?) {
        RoomLog.api(TAG, "muteMemberAudio: user=$userUuid")
        launch(callback) {
            // Removes the member's audio stream on the server; the local RTC state of that member
            // is not changed here.
            retrofitRoomService.deleteMemberStream(roomUuid, userUuid, "audio").let { result ->
                RoomLog.i(TAG, "muteMemberAudio: user=$userUuid, result=${result.toShortString()}")
                return@launch result
            }
        }
    }

    override fun muteMyVideo(callback: NECallback<Unit>?) {
        RoomLog.api(TAG, "muteMyVideo")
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
        // Only the local member's role change matters, and only when isSupported() is true;
        // changes for other members are ignored.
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
            // Runs after the mute and stop calls have been issued, whether or not any of them ran.
            initLocalRtcConfigByMyRole()
        }
    }

    override fun pauseAudioMixing(): Int {
        RoomLog.api(TAG, "pauseAudioMixing")
        val apiEvent = ApiEvent("pauseAudioMixing")
        val rc = getRtcRepository().pauseAudioMixing()
        // The result is stored on the event before it is reported, so every report carries the
        // outcome.
        apiEvent.setResult(rc)
        roomApiReporter.reportEvent(apiEvent)
        return handleResult(rc)
    }

    override fun pauseEffect(effectId: Int): Int {
        RoomLog.api(TAG, "pauseEffect: effectId=$effectId")
        val apiEvent = ApiEvent("pauseEffect")
        apiEvent.addParam("effectId", effectId)
        val rc = getRtcRepository().pauseEffect(effectId)
        apiEvent.setResult(rc)
        roomApiReporter.reportEvent(apiEvent)
        return handleResult(rc)
    }

    override fun pauseLocalAudioRecording(): Int {
        RoomLog.api(TAG, "pauseLocalAudioRecording")
        val apiEvent = ApiEvent("pauseLocalAudioRecording")
        // Pausing recording mutes the local audio stream rather than stopping capture;
        // resumeLocalAudioRecording reverses it with false.
        val rc = getRtcRepository().muteLocalAudioStream(true)
        apiEvent.setResult(rc)
        roomApiReporter.reportEvent(apiEvent)
        return handleResult(rc)
    }

    override fun pauseLocalVideoCapture(): Int {
        RoomLog.api(TAG, "pauseLocalVideoCapture")
        val apiEvent = ApiEvent("pauseLocalVideoCapture")
        // Pausing capture mutes the local video stream; resumeLocalVideoCapture reverses it with
        // false.
        val rc = getRtcRepository().muteLocalVideoStream(true)
        apiEvent.setResult(rc)
        roomApiReporter.reportEvent(apiEvent)
        return handleResult(rc)
    }

    override fun playEffect(effectId: Int, option: NERoomCreateAudioEffectOption): Int {
        RoomLog.api(TAG, "playEffect: effectId=$effectId, option=$option")
        val apiEvent = ApiEvent("playEffect")
        apiEvent.addParam("effectId", effectId)
        apiEvent.addParam("options", option)
        val rtcRepository = getRtcRepository()
        val rtcAudioOption = NERtcCreateAudioEffectOption().apply {
            this.path = option.path
            this.loopCount = option.loopCount
            this.sendEnabled = option.sendEnabled
            this.sendVolume = option.sendVolume
            this.playbackEnabled = option.playbackEnabled
            this.playbackVolume = option.playbackVolume
            this.startTimestamp = option.startTimestamp
            this.progressInterval = option.progressInterval
            // Only the sub stream type maps to the RTC sub type; every other value, including the
            // main type, is sent on the main stream.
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
        // Turns the repository's boolean into a status code: true gives 0, false gives -1. This
        // call is neither logged nor reported.
        return if (getRtcRepository().pushExternalVideoFrame(frame)) 0 else -1
    }

    override fun reconnectMyAudio(callback: NECallback<Unit>?) {
        RoomLog.api(TAG, "reconnectMyAudio")
        val apiEvent = ApiEvent("reconnectMyAudio")
        val callbackWrapper = ApiEventCallback(roomApiReporter, apiEvent, callback)
        val agentUser = agentUser
        // With an agent user, reconnecting is a server-side member property update for that user;
        // the local RTC connection is left untouched.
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

                // The flag is set before rtcConnectAudio so the sync job launched below sees the
                // member as connected.
                roomData.localMember.audioConnected = true
                rtcConnectAudio()

                // Cancels any earlier sync job first, so only one job at a time keeps the audio
                // mute state in line with audioConnected.
                cancelSyncAudioConnectStateJob()
                syncAudioConnectStateJob = launchSyncMuteStateJob(
                    "audio connect",
                    block = {
                        if (roomData.localMember.audioConnected) {
                            RoomLog.i(TAG, "updateAudioConnectState: ${roomData.localMember.audioConnected}")
                            getRtcRepository().muteLocalAudioStream(
                                !roomData.localMember.audioConnected
                            )
                        }
                    }
                )

                // Success is reported once the sync job is launched, without waiting for it to
                // apply the mute state.
                post {
                    callbackWrapper.onSuccess(Unit)
                }
            }
        }
    }

    override fun resumeAudioMixing(): Int {
        RoomLog.api(TAG, "resumeAudioMixing")
        val apiEvent = ApiEvent("resumeAudioMixing")
        val rc = getRtcRepository().resumeAudioMixing()
        apiEvent.setResult(rc)
        roomApiReporter.reportEvent(apiEvent)
        return handleResult(rc)
    }

    override fun resumeEffect(effectId: Int): Int {
        RoomLog.api(TAG, "resumeEffect: effectId=$effectId")
        val apiEvent = ApiEvent("resumeEffect")
        apiEvent.addParam("effectId", effectId)
        val rc = getRtcRepository().resumeEffect(effectId)
        apiEvent.setResult(rc)
        roomApiReporter.reportEvent(apiEvent)
        return handleResult(rc)
    }

    override fun resumeLocalAudioRecording(): Int {
        RoomLog.api(TAG, "resumeLocalAudioRecording")
        val apiEvent = ApiEvent("resumeLocalAudioRecording")
        val rc = getRtcRepository().muteLocalAudioStream(false)
        apiEvent.setResult(rc)
        roomApiReporter.reportEvent(apiEvent)
        return handleResult(rc)
    }

    override fun resumeLocalVideoCapture(): Int {
        RoomLog.api(TAG, "resumeLocalVideoCapture")
        val apiEvent = ApiEvent("resumeLocalVideoCapture")
        val rc = getRtcRepository().muteLocalVideoStream(false)
        apiEvent.setResult(rc)
        roomApiReporter.reportEvent(apiEvent)
        return handleResult(rc)
    }

    override fun sendSEIMsg(seiMsg: String) {
        val rtcRepository = getRtcRepository()
        rtcRepository.sendSEIMsg(seiMsg)
    }

    override fun setAudioFrameObserver(neRoomRtcAudioFrameObserver: NERoomRtcAudioFrameObserver?): Int {
        RoomLog.api(TAG, "setAudioFrameObserver: observer=$neRoomRtcAudioFrameObserver")
        return handleResult(
            getRtcRepository().setAudioFrameObserver(
                neRoomRtcAudioFrameObserver?.let {
                    RtcAudioFrameObserverAdapter(it, roomData)
                }
            )
        )
    }

    override fun setAudioMixingPitch(pitch: Int): Int {
        RoomLog.api(TAG, "setAudioMixingPitch: pitch=$pitch")
        return handleResult(getRtcRepository().setAudioMixingPitch(pitch))
    }

    override fun setAudioMixingPlaybackVolume(volume: Int): Int {
        RoomLog.api(TAG, "setAudioMixingPlaybackVolume: volume=$volume")
        return handleResult(getRtcRepository().setAudioMixingPlaybackVolume(volume))
    }
}
