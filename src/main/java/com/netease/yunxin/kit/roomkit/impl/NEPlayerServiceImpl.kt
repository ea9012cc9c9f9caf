/*
 * Creates and tracks CDN players and relays RTC streaming events to registered player listeners.
 * createPlayer initializes the shared RTC repository with the account's RTC key, registers the RTC
 * callback and stores the player under a fresh streamId. destroyPlayer stops and forgets the
 * player, and releases the repository once no players remain. RTC callbacks arrive keyed by
 * streamId, are looked up in players, and reach listeners together with the matching player
 * object.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.lava.nertc.sdk.NERtcCallbackEx
import com.netease.lava.nertc.sdk.NERtcOption
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.service.NEAuthService
import com.netease.yunxin.kit.roomkit.api.service.NEPlayer
import com.netease.yunxin.kit.roomkit.api.service.NEPlayerListener
import com.netease.yunxin.kit.roomkit.api.service.NEPlayerService
import com.netease.yunxin.kit.roomkit.impl.rtc.NERtcCallbackWrapper
import com.netease.yunxin.kit.roomkit.impl.rtc.RTCRepository
import com.netease.yunxin.kit.roomkit.impl.rtc.RtcUtils
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class NEPlayerServiceImpl : NEPlayerService {

    companion object {
        private const val TAG = "NEPlayerService"
        private const val COMPONENT_TAG = "[ROOM]"
    }

    private fun apiLog(content: String) {
        RoomLog.api(TAG, "$COMPONENT_TAG $content")
    }

    /**
     * Only ever incremented, so stream ids stay unique for the life of this service: after
     * NEPlayer_1 and NEPlayer_2 are created and NEPlayer_1 is destroyed, the next id is
     * NEPlayer_3.
     */
    private var streamCounter = 0
    private val listenerRegistry = ListenerRegistry<NEPlayerListener>()
    private val playingStreamIds = HashSet<String>()
    private val players = HashMap<String, NEPlayer>()

    override fun addListener(listener: NEPlayerListener) {
        apiLog("addListener listener=$listener")
        listenerRegistry.addListener(listener)
    }

    override fun createPlayer(): NEPlayer {
        apiLog("createPlayer")
        val accountInfo =
            (NERoomKit.instance.getService(NEAuthService::class.java) as AuthServiceImpl).accountInfo

        // Runs on every createPlayer call, with no room id and audio auto-subscribed; the !!
        // throws a NullPointerException when there is no account info or RTC key, so both must
        // exist before a player is created.
        RTCRepository.getInstance(null).initialize(
            context = ContextRegistry.context,
            roomUuid = null,
            appKey = accountInfo?.rtcKey!!,
            option = NERtcOption().apply {
                this.logDir = RoomLog.getNERtcRootPath(ContextRegistry.context)
                logLevel = RtcUtils.logLevel
            },
            autoSubscribeAudio = true
        )

        // Registered on each creation; destroyPlayer removes it only when the last player goes.
        RTCRepository.getInstance(null).addListener(rtcCallback)
        streamCounter++
        val streamId = "NEPlayer_${streamCounter}"
        val player = NEPlayerImpl(streamId)
        players[streamId] = player
        return player
    }

    override fun destroyPlayer(player: NEPlayer) {
        apiLog("destroyPlayer player=$player")
        // 停止拉流
        val streamId = player.streamId
        // Stopping comes before removal; RTC events for this id that arrive after removal are
        // dropped by the notify methods.
        player.stop()
        //移除
        players.remove(streamId)
        playingStreamIds.remove(streamId)

        // Once the last player is gone, the callback is detached and the repository released, so a
        // later createPlayer initializes it again.
        if (players.isEmpty()) {
            RTCRepository.getInstance(null).removeListener(rtcCallback)

            RTCRepository.getInstance(null).release(null)
        }

    }

    override fun removeListener(listener: NEPlayerListener) {
        apiLog("removeListener listener=$listener")
        listenerRegistry.removeListener(listener)
    }

    // ---- Notifications ----

    internal fun notifyPlayStreamingFirstAudioFramePlayed(streamId: String, timeMs: Long) {
        RoomLog.i(
            TAG,
            "notifyPlayStreamingFirstAudioFramePlayed streamId:$streamId timeMs:$timeMs"
        )
        // Events for ids not in players, such as already destroyed streams, are ignored and no
        // listener is notified.
        val player = players[streamId] ?: return
        listenerRegistry.notifyListeners {
            onPlayStreamingFirstAudioFramePlayed(player, timeMs)
        }
    }

    internal fun notifyPlayStreamingFirstVideoFrameRender(
        streamId: String,
        timeMs: Long,
        width: Int,
        height: Int
    ) {
        RoomLog.i(
            TAG,
            "notifyPlayStreamingFirstVideoFrameRender streamId:$streamId timeMs:$timeMs width:$width height:$height"
        )
        val player = players[streamId] ?: return
        listenerRegistry.notifyListeners {
            onPlayStreamingFirstVideoFrameRender(
                player,
                timeMs,
                width,
                height
            )
        }
    }

    /**
     * Unlike the other notify methods, this one writes no log line before delivering.
     */
    internal fun notifyPlayStreamingReceiveSeiMessage(streamId: String, message: String) {
        val player = players[streamId] ?: return
        listenerRegistry.notifyListeners { onPlayStreamingReceiveSeiMessage(player, message) }
    }

    internal fun notifyPlayStreamingStateChanged(streamId: String, streamState: Int, code: Int) {
        RoomLog.i(
            TAG,
            "notifyPlayStreamingStateChanged streamId:$streamId state:$streamState code:$code"
        )
        // RTC 拉流状态码映射为播放器状态
        val state = when (streamState) {
            // Codes 1 to 5 map one to one, and any other code, for example 0 or 7, falls back to
            // PLAYING; the log above records the raw code in every case.
            1 -> NEPlayStreamingState.IDLE
            2 -> NEPlayStreamingState.PLAYING
            3 -> NEPlayStreamingState.PAUSED
            4 -> NEPlayStreamingState.RECONNECTING
            5 -> NEPlayStreamingState.STOPPED
            else -> NEPlayStreamingState.PLAYING
        }

        val player = players[streamId] ?: return
        listenerRegistry.notifyListeners { onPlayStreamingStateChanged(player, state, code) }
    }

    /**
     * Forwards only the four play-streaming events to the notify methods; the wrapper's other
     * callbacks stay as inherited.
     */
    private var rtcCallback: NERtcCallbackEx = object : NERtcCallbackWrapper() {


        override fun onPlayStreamingFirstAudioFramePlayed(streamId: String, timeMs: Long) {
            notifyPlayStreamingFirstAudioFramePlayed(
                streamId,
                timeMs
            )
        }

        override fun onPlayStreamingFirstVideoFrameRender(
            streamId: String,
            timeMs: Long,
            width: Int,
            height: Int
        ) {
            notifyPlayStreamingFirstVideoFrameRender(streamId, timeMs, width, height)
        }

        override fun onPlayStreamingReceiveSeiMessage(streamId: String, message: String) {
            notifyPlayStreamingReceiveSeiMessage(streamId, message)
        }

        override fun onPlayStreamingStateChange(streamId: String, state: Int, code: Int) {
            notifyPlayStreamingStateChanged(streamId, state, code)
        }
    }
}
