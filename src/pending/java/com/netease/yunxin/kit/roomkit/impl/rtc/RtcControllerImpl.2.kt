package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.channel.NERtcChannel
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomRtcController
import com.netease.yunxin.kit.roomkit.api.model.NEMemberVolumeInfo
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.model.LocalRoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.PermissionStreams
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.repository.RoomRepository
import com.netease.yunxin.kit.roomkit.impl.utils.ObservableState
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class RtcControllerImpl(
    private val agentUser: String?,
    private val roomData: RoomData,
    private val roomListenerRegistry: ListenerRegistry<NERoomListener>,
    private val retrofitRoomService: RoomRepository,
    private val roomUuid: String
) : PreviewControllerImpl(), NERoomRtcController, IDestroyable {

    private val myself: LocalRoomMemberImpl = roomData.localMember

    private val audioActionSequence = AtomicInteger(0)
    private val videoActionSequence = AtomicInteger(0)
    private val screenShareActionSequence = AtomicInteger(0)

    private val rtcRepository by lazy { RTCRepository() }

    private val myRtcSubChannels = HashMap<String, NERtcChannelItem>()

    private var enableAudioPubForMicrophone by ObservableState(false)

    private var enableAudioPubForAudioShare by ObservableState(false)

    private val captionController by lazy {
        CaptionController(
            this,
            CaptionRepository(roomUuid = roomData.roomUuid, rtcCid = roomData.rtcCid),
            ChannelSender(rtcRepository, RTCUid.requireLocalRTCUID())
        )
    }

    private val rtcCid get() = roomData.rtcCid

    private var audioEnabled = false

    private var videoEnabled = false

    private var lastRtcErrorCode = 0

    private companion object {
        const val TAG = "RtcControllerImpl"
    }

    private fun launchSyncMuteStateJob(
        tag: String,
        event: IntervalEvent? = null,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return launch(SyncMuteStateJob(block, event, tag))
    }

    private fun muteMyAudioInner(
        enableMediaPub: Boolean,
        needSyncToRemote: Boolean,
        callback: NECallback<Unit>?
    ) {
        RoomLog.i(TAG, "muteMyAudioInner: enableMediaPub=$enableMediaPub, needSyncToRemote=$needSyncToRemote")
        // An agent mutes the target member through the server by deleting its "audio" stream. None
        // of the local RTC steps below run, and the callback receives the server result.
        if (agentUser != null) {
            launch(callback) {
                val result = retrofitRoomService.deleteMemberStream(roomUuid, agentUser, "audio", 0)
                RoomLog.i(TAG, "muteAudioAsAgent: result=${result.toShortString()}")
                result
            }
            return
        }

        launch {
            // This throws before any local state changes, so a mute outside the RTC channel leaves
            // isAudioOn and the operator record untouched.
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
            // This is an observable property, so assigning it can trigger its observer even when
            // the value does not change.
            enableAudioPubForMicrophone = enableMediaPub
            event.currentStep()?.setResult(getAndClearRtcError())

            // Any earlier pending server sync is cancelled first, so an older mute or unmute
            // cannot finish after this one and overwrite its state.
            cancelSyncAudioMuteStateJob()
            if (needSyncToRemote) {
                // sync to server
                event.beginStep("server_mute")
                // Each server sync carries a new, strictly increasing id. The first call returns
                // 1, the next 2, and so on.
                val actionId = getNextAudioActionSequence()
                syncAudioMuteStateJob = launchSyncMuteStateJob(
                    "audio mute",
                    event,
                    MuteMyAudioSyncBlock(this@RtcControllerImpl, actionId)
                )
            } else {
                // disable local audio without syncing to the server
                disableMainChannelLocalAudio()
            }

            // post callback result
            post(MuteMyAudioPostBlock(callback))
        }
    }

    private var syncAudioMuteStateJob: Job? = null

    private var syncVideoMuteStateJob: Job? = null

    private var syncScreenShareMuteStateJob: Job? = null

    private fun disableMainChannelLocalAudio() {
        audioEnabled = false
        lastRtcErrorCode = rtcRepository.enableLocalAudio(false)
    }

    private fun disableMainChannelLocalVideo() {
        videoEnabled = false
        lastRtcErrorCode = rtcRepository.enableLocalVideo(false)
    }

    private fun enableMainChannelLocalAudio() {
        // only enable once
        if (audioEnabled) {
            return
        }
        val result = rtcRepository.enableLocalAudio(true)
        RoomLog.i(TAG, "enableLocalAudio: result=$result")
        audioEnabled = result == 0
        lastRtcErrorCode = result
        // Capture can start while the member is muted. Setting the recording volume to zero keeps
        // it silent until an unmute.
        if (!roomData.localMember.isAudioOn) {
            // if not unmute audio, adjust recording signal volume to zero
            rtcRepository.adjustRecordingSignalVolume(0)
        }
    }

    private fun enableMainChannelLocalVideo() {
        // only enable once
        if (videoEnabled) {
            return
        }
        // As with audio, videoEnabled is set only on a zero result, so a failed enable is retried.
        val result = rtcRepository.enableLocalVideo(true)
        RoomLog.i(TAG, "enableLocalVideo: result=$result")
        videoEnabled = result == 0
        lastRtcErrorCode = result
    }

    private fun getNextAudioActionSequence(): Int {
        // The first id is 1. Sequences for audio, video and screen share are counted separately.
        return audioActionSequence.incrementAndGet()
    }

    private fun getNextVideoActionSequence(): Int {
        return videoActionSequence.incrementAndGet()
    }

    private fun getNextScreenShareActionSequence(): Int {
        return screenShareActionSequence.incrementAndGet()
    }

    private fun cancelSyncScreenShareMuteStateJob() {
        syncScreenShareMuteStateJob?.cancel()
        syncScreenShareMuteStateJob = null
    }

    private fun cancelSyncVideoMuteStateJob() {
        syncVideoMuteStateJob?.cancel()
        syncVideoMuteStateJob = null
    }

    private fun checkInRtcChannelOrThrow() {
        if (!myself.isInRtcChannelOnClientSide()) {
            val e = IllegalStateException("Not in rtc channel")
            throw e
        }
    }

    private fun invokeSubChannelApi(channelName: String, block: NERtcChannel.() -> Int): Int {
        // An unknown channel name returns -1 without running the block or handleResult.
        val channel = myRtcSubChannels[channelName]?.instance ?: return -1
        return handleResult(block(channel))
    }

    private fun createSubChannelCallback(channelName: String): NERtcChannelCallback {
        return SubChannelCallback(channelName, this)
    }

    private fun hasPermission(roles: List<String>?, permission: String): Boolean {
        // Roles match on the exact name or on "<permission>.self". For example, permission "pub"
        // matches "pub" or "pub.self". Null or empty roles always give false.
        return !roles.isNullOrEmpty() && roles.any { it == permission || it == "$permission.self" }
    }

    private fun hasAudioPermission(streams: PermissionStreams, permission: String): Boolean {
        return hasPermission(streams.audio.roles, permission)
    }

    private fun hasVideoPermission(streams: PermissionStreams, permission: String): Boolean {
        // A missing video or subVideo stream entry counts as no permission.
        return hasPermission(streams.video?.roles, permission)
    }

    private fun hasSubVideoPermission(streams: PermissionStreams, permission: String): Boolean {
        return hasPermission(streams.subVideo?.roles, permission)
    }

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
                    // Negative sizes from role params are clamped, so a width of -5 becomes 0.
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
                // This returns the role so the chain can read rtcRole. The client role is set only
                // when rtcRole is non-null.
                this
            }.rtcRole?.let {
                setClientRole(RtcUtils.getRtcRole(it))
            }
        }
    }

    private fun handleRemoteAudioVolumeIndication(
        channelName: String,
        infos: Array<out NERtcAudioVolumeInfo>?,
        totalRemoteVolume: Int
    ) {
        infos?.let {
            val list = mutableListOf<NEMemberVolumeInfo>()
            infos.forEach {
                // Volume entries whose uid maps to no known member are dropped.
                val userUuid = roomData.getMember(it.uid)?.uuid
                val info = userUuid?.let { uuid -> NEMemberVolumeInfo(uuid, it.volume) }
                info?.let { volumeInfo -> list.add(volumeInfo) }
            }

            // Listeners are notified even when no entry could be mapped, with an empty list. A
            // null infos array sends nothing.
            roomListenerRegistry.notifyListeners(RemoteAudioVolumeIndication(channelName, list, totalRemoteVolume))
        }
    }
}
