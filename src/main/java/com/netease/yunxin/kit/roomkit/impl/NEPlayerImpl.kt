/*
 * Controls one CDN play stream, identified by streamId, by forwarding each call to the RTC
 * repository, which does the actual playback. Every method logs its call, passes streamId to the
 * repository and returns 0 without checking the outcome. The service creates instances with unique
 * ids and routes RTC events back to them by that same id.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.lava.nertc.sdk.cdn.NERtcPlayStreamingConfig
import com.netease.yunxin.kit.roomkit.api.service.NEPlayer
import com.netease.yunxin.kit.roomkit.api.view.NERoomVideoView
import com.netease.yunxin.kit.roomkit.impl.rtc.RTCRepository
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class NEPlayerImpl(private val streamId: String) : NEPlayer {

    companion object {
        private const val TAG = "NEPlayer"
        private const val COMPONENT_TAG = "[ROOM]"
    }

    private fun apiLog(content: String) {
        RoomLog.api(TAG, "$COMPONENT_TAG $content")
    }

    override fun getStreamId(): String = streamId

    /**
     * Resolved on first use rather than at construction, so creating a player does not touch the
     * repository; the service obtains it with the same null argument.
     */
    private val rtcRepository: RTCRepository by lazy { RTCRepository.getInstance(null) }

    private var audioMuted = false
    private var videoMuted = false
    private var canvas: com.netease.yunxin.kit.roomkit.api.view.NERoomVideoView? = null

    override fun muteAudio(mute: Boolean): Int {
        apiLog("muteAudio mute=$mute")
        audioMuted = mute
        rtcRepository.muteAudioForPlayStreaming(streamId, mute)
        return 0
    }

    override fun muteVideo(mute: Boolean): Int {
        apiLog("muteVideo mute=$mute")
        videoMuted = mute
        rtcRepository.muteVideoForPlayStreaming(streamId, mute)
        return 0
    }

    override fun pause(): Int {
        apiLog("pause")
        rtcRepository.pausePlayStreaming(streamId)
        return 0
    }

    override fun resume(): Int {
        apiLog("resume")
        rtcRepository.resumePlayStreaming(streamId)
        return 0
    }

    override fun setupCanvas(view: NERoomVideoView): Int {
        apiLog("setupCanvas view=$view")
        canvas = view
        rtcRepository.setupPlayStreamingCanvas(view, streamId)
        return 0
    }

    /**
     * Copies each field of the kit config one to one into the RTC SDK config, so defaults such as
     * playOutDelay 2000 and reconnectTimeout 30000 reach the SDK unless the caller overrides them.
     */
    override fun start(config: NEPlayStreamingConfig): Int {
        apiLog("start config=$config")
        rtcRepository.startPlayStreaming(
            streamId,
            NERtcPlayStreamingConfig().apply {
                streamingUrl = config.streamingUrl
                playOutDelay = config.playOutDelay
                reconnectTimeout = config.reconnectTimeout
                muteAudio = config.muteAudio
                muteVideo = config.muteVideo
                pausePullStream = config.pausePullStream
            }
        )
        return 0
    }

    override fun stop(): Int {
        apiLog("stop")
        rtcRepository.stopPlayStreaming(streamId)
        return 0
    }
}
