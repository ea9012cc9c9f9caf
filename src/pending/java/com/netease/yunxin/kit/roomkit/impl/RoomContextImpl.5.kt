package com.netease.yunxin.kit.roomkit.impl

import android.util.SparseArray
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.impl.model.LocalMember
import com.netease.yunxin.kit.roomkit.impl.model.LocalRoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.MemberStateInfo
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.ObservableState
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RtcStatsHelper
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class RoomContextImpl(
    override val roomUuid: String,
    override val localUserUuid: String,
    private val onCloseCallback: (RoomContextImpl) -> Unit,
) : CoroutineRunner(), NERoomContext {

    companion object {
        private const val TAG = "RoomContext"
    }

    private var isRoomConnected: Boolean by ObservableState(false)

    internal var isIMConnected: Boolean by ObservableState(false)

    internal var isRtcConnected: Boolean by ObservableState(false)

    private val isFetchingSnapshot = AtomicBoolean(false)
    val roomData = RoomData()
    private val destroyables = ArrayList<IDestroyable>()
    private val pendingEvents = SparseArray<RoomEvent>()
    private var checkPendingEventsJob: Job? = null
    private var closed = false
    private var roomEndEvent: IntervalEvent? = null
    internal var latestSequence: Int = 0
    internal var curSequence: Int = 0
    private val roomListenerRegistry = ListenerRegistry<NERoomListener>()
    private var rtcStatsHelper: RtcStatsHelper? = null
    private var successfulPendingCounts: Int = 0
    private var successfulReplayCounts: Int = 0
    private var maxReplayEventsSize: Int = 0

    private fun reportRoomEnd(reason: NERoomEndReason, resultCode: Int = 0) {
        // The field is cleared before reporting, so the room-end event is reported at most once.
        val event = roomEndEvent
        roomEndEvent = null
        if (event != null) {
            event.setResult(resultCode)
            event.addParam("reason", reason.camelCaseName)
            RoomReporter.reportEvent(event)
        }
    }

    private fun scheduleCheckPendingEventsJob(reason: String) {
        // A new check is armed only when no snapshot fetch is running and no earlier check is
        // still pending. That keeps at most one timer alive.
        val notScheduled = checkPendingEventsJob.let {
            !isFetchingSnapshot.get() && (it == null || it.isCompleted)
        }
        RoomLog.w(TAG, "Schedule check pending events: reason=$reason, canSchedule=$notScheduled")
        if (!notScheduled) {
            return
        }

        val job = lifeCycleScope.launch {
            // If the gap is still open after eventBuffMillis, the buffered events are given up on
            // and a full snapshot is fetched. Because the job runs in lifeCycleScope, shutdown
            // cancels it.
            delay(roomData.eventBuffMillis)
            if (pendingEvents.size() > 0) {
                RoomLog.w(
                    TAG,
                    "Timeout to check pending events: cur=$curSequence, latest=$latestSequence, size=${pendingEvents.size()}"
                )
                fetchSnapshot("sequence_discontinue")
            } else {
                ++successfulPendingCounts
                RoomLog.w(TAG, "Timeout to check pending events and no pending events")
            }
        }
        checkPendingEventsJob = job
    }

    private fun unscheduleCheckPendingEventsJob() {
        checkPendingEventsJob?.cancel()
        checkPendingEventsJob = null
    }

    private fun startup(roomSnapshot: RoomSnapshotResult) {
        launch {
            startupCoroutine(roomSnapshot)
        }
    }

    private fun shutdown(reason: NERoomEndReason, needReportRoomEnd: Boolean = true) {
        // The closed flag makes shutdown idempotent, so repeated end signals run the cleanup only
        // once.
        if (closed) {
            return
        }
        closed = true
        RoomLog.i(TAG, "close room: reason=$reason")
        ensureRoomEndEvent().beginStep("cleanup")
        outputStatistics()
        // The owner is told first, so it drops this context before any resources are released.
        onCloseCallback.invoke(this)
        rtcStatsHelper?.stopListeningRtcStatsEvent()
        rtcStatsHelper = null
        handleAuthEvents(false)
        handleImEvents(false)
        handleNetworkStatusEvents(false)
        destroyables.forEach { it.destroy() }
        destroyables.clear()
        // Cancelling the scope also stops the pending-event check and the room event collection.
        lifeCycleScope.cancel()

        val currentStep = ensureRoomEndEvent().currentStep()
        if (currentStep != null) {
            currentStep.setResult(0)
        }
        if (needReportRoomEnd) {
            reportRoomEnd(reason)
        }

        // Listeners hear onRoomEnded after teardown and are then cleared, so no callbacks follow
        // it.
        roomListenerRegistry.notifyListeners { notifier ->
            notifier.onRoomEnded(reason)
        }
        roomListenerRegistry.clear()
    }

    internal fun startListeningRoomEvents() {
        // Collection runs in lifeCycleScope and ends when shutdown cancels that scope.
        lifeCycleScope.launch {
            roomEventsFlow.onEach { event ->
                handleRoomEvent(event)
            }.collect()
        }
    }

    // Replays the pending events that directly follow curSequence, dropping stale ones
    private fun tryHandlePendingEvents() {
        if (pendingEvents.size() > 0) {
            val eventsToHandle = mutableListOf<RoomEvent>()
            run loop@{
                var expectedSeq = curSequence + 1
                while (pendingEvents.size() > 0) {
                    val seq = pendingEvents.keyAt(0)
                    val event = pendingEvents.valueAt(0)
                    if (seq < expectedSeq) {
                        pendingEvents.remove(seq)
                        continue
                    }
                    if (seq == expectedSeq) {
                        pendingEvents.remove(seq)
                        expectedSeq = seq + 1
                        eventsToHandle.add(event!!)
                    } else {
                        return@loop
                    }
                }
            }
            // A remaining gap arms the timeout check. An empty buffer cancels any armed check and
            // counts as a gap that closed in time.
            val size = pendingEvents.size()
            if (size > 0) {
                scheduleCheckPendingEventsJob("PendingEventsNotEmpty($size)")
            } else {
                unscheduleCheckPendingEventsJob()
                ++successfulPendingCounts
            }
            if (eventsToHandle.isNotEmpty()) {
                // Replay happens only after the buffer has been drained, so the stats record the
                // largest batch seen.
                maxReplayEventsSize = maxReplayEventsSize.coerceAtLeast(eventsToHandle.size)
                ++successfulReplayCounts
                replayRoomEvents(eventsToHandle)
            }
        }
    }

    private fun updateRoomConnectState() {
        // The room counts as connected only while both IM and RTC are connected.
        isRoomConnected = isIMConnected && isRtcConnected
    }

    private fun updateLocalMemberInfo(localMember: LocalMember) {
        // Shared member fields are updated first. The RTC and whiteboard credentials exist only on
        // the local member, so they are copied afterwards.
        updateMemberInfo(this.localMember, createMember(localMember))
        this.localMember.apply {
            this.rtcKey = localMember.rtcKey
            this.rtcToken = localMember.rtcToken
            this.wbAuth = localMember.wbAuth
            this.annotationAuth = localMember.annotationAuth
        }
    }

    private fun updateMemberInfo(oldMember: RoomMemberImpl, newMember: RoomMemberImpl) {
        val rtcUid = newMember.rtcUid
        // A changed rtcUid re-keys rtcId2members, so lookups by the old RTC id stop finding this
        // member.
        if (oldMember.rtcUid != rtcUid) {
            roomData.rtcId2members.remove(oldMember.rtcUid.toString())
            if (rtcUid != null) {
                roomData.rtcId2members[rtcUid] = oldMember
            }
            oldMember.rtcUid = rtcUid
            // The client-side RTC flag is true only if the new id was waiting in
            // pendingJoinedRtcIds. That entry is consumed here.
            oldMember.isInRtcChannelOnClientSide = roomData.pendingJoinedRtcIds.remove(rtcUid.toString())
        }
        oldMember.name = newMember.name
        oldMember.avatar = newMember.avatar
        oldMember.role = newMember.role
        oldMember.isInRtcChannelOnServerSide = newMember.isInRtcChannelOnServerSide
        oldMember.isInChatroom = newMember.isInChatroom
        oldMember.isAudioOn = newMember.isAudioOn
        oldMember.isVideoOn = newMember.isVideoOn
        oldMember.isSharingScreen = newMember.isSharingScreen
        oldMember.isSharingSystemAudio = newMember.isSharingSystemAudio
        oldMember.isSharingWhiteboard = newMember.isSharingWhiteboard
        oldMember.chatMute = newMember.chatMute
        oldMember.audioMute = newMember.audioMute
        oldMember.videoMute = newMember.videoMute
        oldMember.ext = newMember.ext
        oldMember.propertyHolder.updateFrom(newMember.propertyHolder)
        oldMember.stateInfo =
            MemberStateInfo(
                newMember.isInSIPInviting,
                newMember.isInAppInviting,
                newMember.inviteState,
                null
            )
        if (oldMember is LocalRoomMemberImpl) {
            // The waiting-room handler fires only when the member moves from outside to inside the
            // waiting room, not on every update while inside.
            if (!oldMember.isInWaitingRoom && newMember.isInWaitingRoom) {
                handleSelfPuttedInWaitingRoom()
            }
        }
    }

    private fun updateMemberStreamState(
        updateAudioState: Boolean,
        targetMember: NERoomMember?,
        operatorMember: NERoomMember?
    ) {
        val offAudioMembers = mutableListOf<RoomMemberImpl>()
        val offVideoMembers = mutableListOf<RoomMemberImpl>()
        // A null targetMember turns the stream off for every member. An absent operator is
        // recorded as an empty uuid.
        roomData.uid2members.forEach {
            if (updateAudioState) {
                if (it.value.isAudioOn) {
                    if (null == targetMember || targetMember.uuid == it.key) {
                        offAudioMembers.add(it.value)
                    }
                    if (null == targetMember) {
                        it.value.audioStateOperatorRecord.set(false, operatorMember?.uuid ?: "")
                        it.value.isAudioOn = false
                    } else if (targetMember.uuid == it.key) {
                        it.value.audioStateOperatorRecord.set(false, operatorMember?.uuid ?: "")
                        it.value.isAudioOn = false
                    }
                }
            } else {
                if (it.value.isVideoOn) {
                    if (null == targetMember || targetMember.uuid == it.key) {
                        offVideoMembers.add(it.value)
                    }
                    if (null == targetMember) {
                        it.value.videoStateOperatorRecord.set(false, operatorMember?.uuid ?: "")
                        it.value.isVideoOn = false
                    } else if (targetMember.uuid == it.key) {
                        it.value.videoStateOperatorRecord.set(false, operatorMember?.uuid ?: "")
                        it.value.isVideoOn = false
                    }
                }
            }
        }
    }

    internal fun updateRoomData(roomSnapshot: RoomSnapshotResult, handleEvents: Boolean = true) {
        val sequence = roomSnapshot.sequence
        val currentSequence = latestSequence
        // A snapshot older than latestSequence is ignored. One with an equal sequence is still
        // applied.
        if (sequence < currentSequence) {
            RoomLog.w(
                TAG,
                "illegal sequence, cur=$curSequence, latest=$latestSequence, actual=${sequence}"
            )
            return
        }
        RoomLog.i(TAG, "update room data")
        updateSequence(sequence)
        updateRoomInfo(roomSnapshot.snapshot.room)
        val addedMembers: MutableList<RoomMemberImpl> = mutableListOf()
        val members = roomSnapshot.snapshot.members
        members.forEach { member ->
            val oldMember = roomData.uid2members[member.userUuid]
            val newMember = createMember(member)
            if (null != oldMember) { // old member, update info
                updateMemberInfo(oldMember, newMember)
            } else {
                addedMembers.add(newMember)
            }
        }
        // Members known locally but absent from the snapshot are removed. The local user is
        // excluded, so a snapshot can never remove the local member.
        val removedMembers: List<RoomMemberImpl> =
            (roomData.uid2members.minus(
                members.map { it.userUuid }
            ).minus(listOf(localUserUuid))).values.toList()
        addMembers(addedMembers, handleEvents)
        removeMembers(removedMembers)
        roomData.updateWhiteboardSharingMember()
        handleLocalMemberPermissions(localMember)
    }
}
