package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.common.utils.toLongOrNull
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomRtcController
import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.onSuccess
import com.netease.yunxin.kit.roomkit.impl.repository.RoomRepository
import com.netease.yunxin.kit.roomkit.impl.setResult
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter

internal class RtcControllerImpl(
    private val roomData: RoomData,
    private val retrofitRoomService: RoomRepository,
    private val roomApiReporter: InRoomReporter,
    private val rtcUid: String,
    private val roomUuid: String,
    private val userUuid: String,
    private val agentUser: String?
) : IDestroyable,
    NERoomRtcController, PreviewControllerImpl() {

    override fun subscribeRemoteVideoSubStream(userUuid: String): Int {
        RoomLog.api("RtcControllerImpl", "subscribeRemoteSubStreamVideo: userUuid=${userUuid}")
        val apiEvent = ApiEvent("subscribeRemoteVideoSubStream")
        apiEvent.addParam("userUuid", userUuid)
        val member = roomData.uid2members[userUuid]
        // If the member is unknown or its rtcUid is not numeric, this returns -1 before the event
        // is reported. Such calls leave no report.
        val uid = member?.rtcUid?.toLongOrNull()?.toLong() ?: return -1
        val code = getRtcRepository().subscribeRemoteSubStreamVideo(uid, true)
        apiEvent.setResult(code)
        roomApiReporter.reportEvent(apiEvent)
        return handleResult(code)
    }

    override fun unbanMemberAudio(
        userUuid: String, notifyExt: String?, callback: NECallback<Unit>?
    ) {
        RoomLog.api(
            "RtcControllerImpl",
            "unbanMemberAudio userUuid=${userUuid}, notifyExt=${notifyExt}\uff0ccallback=${callback}"
        )
        launch(callback) {
            // Only the position of the true flag separates this from unbanMemberVideo, which sets
            // the next argument. Moving it changes which stream is unbanned.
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
        userUuid: String, notifyExt: String?, callback: NECallback<Unit>?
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
        unmuteMyAudioInner(true, apiEventCallback)
    }

    override fun unmuteMyVideo(callback: NECallback<Unit>?) {
        RoomLog.api("RtcControllerImpl", "unmuteMyVideo")
        // In agent mode the change targets agentUser with sequence 0 and returns early. It skips
        // the RTC channel check, enabling local video and event reporting.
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
            // Fails the callback when not in the RTC channel, before any server request is sent.
            checkInRtcChannelOrThrow()
            val unmuteVideoEvent = newMuteAVEvent("video", false)
            unmuteVideoEvent.beginStep("server_mute")
            // Calls for the user's own video carry the next video action sequence. The agent path
            // sends 0 instead.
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
                // This runs in also, so the mute event is reported whether or not the server call
                // succeeded.
                RoomReporter.reportEvent(unmuteVideoEvent)
            }
        }
    }

    override fun unsubscribeRemoteAudioStream(userUuid: String): Int {
        RoomLog.api("RtcControllerImpl", "unsubscribeRemoteAudioStream: userUuid=${userUuid}")
        val apiEvent = ApiEvent("unsubscribeRemoteAudioStream")
        apiEvent.addParam("userUuid", userUuid)
        val member = roomData.uid2members[userUuid]
        // Same early -1 as the sub-stream subscription: no report when the member or numeric
        // rtcUid is missing.
        val uid = member?.rtcUid?.toLongOrNull()?.toLong() ?: return -1
        val code = getRtcRepository().subscribeRemoteAudioStream(uid, false)
        apiEvent.setResult(code)
        roomApiReporter.reportEvent(apiEvent)
        return handleResult(code)
    }

    /**
     * 同步本地音频静音状态
     */
    internal fun syncLocalAudioMuteState() {
        RoomLog.i("RtcControllerImpl", "syncLocalAudioMuteState")
        // Turning audio off stops microphone publishing and drops recording volume to 0. The on
        // branch undoes both, after first enabling local audio.
        if (!roomData.localMember.isAudioOn) {
            //disable audio pub for microphone
            setEnableAudioPubForMicrophone(false)
            getRtcRepository().adjustRecordingSignalVolume(0)
        } else {
            enableMainChannelLocalAudio()
            setEnableAudioPubForMicrophone(true)
            restoreRecordingSignalVolume()
        }
    }

    /**
     * 未在共享时停止屏幕共享
     */
    internal fun syncLocalScreenShareState() {
        // This only stops capture. It never starts sharing when the flag is set.
        if (!roomData.localMember.isSharingScreen) {
            getRtcRepository().stopScreenCapture()
        }
    }

    /**
     * 同步本地视频静音状态
     */
    internal fun syncLocalVideoMuteState() {
        RoomLog.i("RtcControllerImpl", "syncLocalVideoMuteState")
        // Local video simply follows the member's isVideoOn flag, with no server call.
        if (!roomData.localMember.isVideoOn) {
            disableMainChannelLocalVideo()
        } else {
            enableMainChannelLocalVideo()
        }
    }
}
