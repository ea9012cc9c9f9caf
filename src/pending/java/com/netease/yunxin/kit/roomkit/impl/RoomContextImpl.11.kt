package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.rtc.RtcControllerImpl
import com.netease.yunxin.kit.roomkit.impl.seat.SeatControllerImpl
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.waitingroom.WaitingRoomControllerImpl
import com.netease.yunxin.kit.roomkit.impl.live.LiveControllerImpl

// The last part of RoomContextImpl: the role hand-over call, the sequence
// helpers, and the plain accessors for room state and the lazily created controllers.
// Members from other parts that this part uses:
//   private fun getLocalUserRole(): String
//   fun getRoomRepository(): RoomRepository
class RoomContextImpl : CoroutineRunner(), NERoomContext {
    companion object {
        private const val TAG = "RoomContext"
    }

    private var screenShareUserUuid: String? = null
    private var roomApiReporter: InRoomReporter
    internal val isAgentMode: Boolean
    val roomData: RoomData
    override var roomName: String
    override var roomExt: String? = null //房间自定义扩展字段

    override var maxMembers = 0
    override val remainingSeconds: Long
    override val roomUuid: String
    override var rtcStartTime: Long = 0L

    private var curSequence = -1
    private var latestSequence = -1

    private val chatControllerDelegate: Lazy<NERoomChatControllerImpl>
    private val rtcControllerDelegate: Lazy<RtcControllerImpl>
    private val liveControllerDelegate: Lazy<LiveControllerImpl>
    private val seatControllerDelegate: Lazy<SeatControllerImpl>
    private val waitingRoomControllerDelegate: Lazy<WaitingRoomControllerImpl>

    override fun handOverMyRole(
        userUuid: String,
        resign: Boolean,
        callback: NECallback<Unit>,
    ) {
        RoomLog.api(TAG, "handOverMyRole: $userUuid ${getLocalUserRole()} $resign")
        val event = ApiEvent("handOverMyRole")
        event.addParam("userUuid", userUuid)
        // The repository call runs in a coroutine. Its outcome goes through ApiEventCallback
        // together with the reporter and event. Only userUuid is recorded on the event, not
        // resign.
        launch(ApiEventCallback(roomApiReporter, event, callback)) {
            getRoomRepository().handOverMyRole(roomUuid, userUuid, resign)
        }
    }

    /**
     * -1 is below any sequence of 0 or more, so the first such update after a reset is always
     * accepted.
     */
    private fun resetSequence() {
        curSequence = -1
        latestSequence = -1
    }

    /**
     * Sequences only move forward. A value equal to or below the current one is dropped, so stale
     * or repeated updates change nothing. For example, at 5 an update of 3 is ignored, while 7
     * sets both fields to 7.
     */
    private fun updateSequence(curSequence: Int) {
        if (curSequence > this.curSequence) {
            this.curSequence = curSequence
            this.latestSequence = curSequence
        }
    }

    /**
     * Each controller is built on first access through its Lazy delegate, and that same instance
     * is returned afterwards.
     */
    override val chatController: NERoomChatControllerImpl
        get() = chatControllerDelegate.value

    override val rtcController: RtcControllerImpl
        get() = rtcControllerDelegate.value

    override val liveController: LiveControllerImpl
        get() = liveControllerDelegate.value

    override val seatController: SeatControllerImpl
        get() = seatControllerDelegate.value
    override val waitingRoomController: WaitingRoomControllerImpl
        get() = waitingRoomControllerDelegate.value

    /**
     * Exposes screenShareUserUuid read-only.
     */
    val screenSharingUserUuid: String?
        get() = screenShareUserUuid
}
