package com.netease.yunxin.kit.roomkit.impl

import android.os.SystemClock
import android.text.TextUtils
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.model.NERoomConnectType
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.MemberAddToBlacklistEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberAppInviteStateChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberExtChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberJoinChatroomEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberJoinRoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberJoinRtcChannelEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberLeaveChatroomEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberLeaveRoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberLeaveRtcChannelEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberNameChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyDeleteEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberRemoveFromBlacklistEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberRoleChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberSIPInviteStateChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberStreamDeleteEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberStreamResetEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberStreamUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomClosedEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomExtUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomLiveChangeMessageEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomMaxMembersChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomMember
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomNameUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomPropertyDeleteEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomPropertyUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomRemainingSecondsRenewEvent
import com.netease.yunxin.kit.roomkit.impl.model.SequenceRoomEvent
import com.netease.yunxin.kit.roomkit.impl.repository.RepositoryCenter
import com.netease.yunxin.kit.roomkit.impl.repository.RetrofitRepository
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter

internal class RoomContextImpl :
    CoroutineRunner(),
    NERoomContext {

    lateinit var localUserUuid: String

    var curSequence: Int = 0
        private set

    var latestSequence: Int = 0
        private set

    private var closed = false

    private var totalEventCounts = 0

    private var discontinueEventCounts = 0

    private var successfulPendingCounts = 0

    private var successfulReplayCounts = 0

    private var maxPendingEventsSize = 0

    private var maxReplayEventsSize = 0

    private val roomData: RoomData = RoomData()

    private val fetchSnapshotCounts: HashMap<String, Int> = HashMap()

    private var isRoomConnected by observable(false)

    private var isIMConnected by observable(false)

    private var isRtcConnected by observable(false)

    private val roomListenerRegistry = ListenerRegistry<NERoomListener>()

    private lateinit var joinResult: JoinRoomResult

    lateinit var authorizationProvider: AuthorizationProvider

    fun initialize(
        roleList: MutableList<RoomRole>?,
        info: RoomInfo,
        snapshot: RoomSnapshot,
        jResult: JoinRoomResult,
        connectSuccessImmediately: Boolean
    ) {
        // localUserUuid must already be set, because the dispatcher is configured with it below.
        joinResult = jResult
        if (connectSuccessImmediately) {
            // roomInfo must be set before roles are resolved, because findRoleByName searches
            // roomData.roomInfo.roleTemplates.
            roomData.roomInfo = info
            roomData.eventBuffMillis = snapshot.eventBuffMillis

            val members = snapshot.members
            for (member in members) {
                // Each snapshot role is replaced by the template with the same name, or by null if
                // no template matches.
                member.role = findRoleByName(member.role?.name)
            }
            // The connection flags are set before members are added and listeners are told, so the
            // state listeners read is already connected.
            isIMConnected = true
            isRtcConnected = true
            isRoomConnected = true
            addMembers(members.map { createMember(it) })
            // A connected state is reported as Reconnect. This method has no first-connect type.
            notifyRoomConnectState()
        } else {
            // Members are still loaded here, but the connection flags keep their current values
            // and no connect state is sent.
            roomData.roomInfo = info
            roomData.eventBuffMillis = snapshot.eventBuffMillis

            val members = snapshot.members
            for (member in members) {
                member.role = findRoleByName(member.role?.name)
            }
            addMembers(members.map { createMember(it) })
        }

        eventsDispatcherFactory.roomConfig(info.meetingNum, localUserUuid)

        RoomLog.i("RoomContext", "Room context initialized.")
    }

    /**
     * Null properties become an empty mutable map, so the member always holds a map it can write
     * to.
     */
    private fun createMember(member: RoomMember): RoomMemberImpl = RoomMemberImpl(
        member.roomUuid,
        member.userUuid,
        member.name,
        member.role,
        member.rtcUid,
        member.properties ?: mutableMapOf(),
        member.createdAt,
        member.avRecvState
    )

    private fun findRoleByName(name: String?) = roomData.roomInfo.roleTemplates.find {
        it.name == name
    }

    fun destroy() {
        // The flag is set first, so handleSingleRoomEvent ignores any event that arrives after
        // destroy starts.
        closed = true
        // The statistics are logged once, when the context is destroyed.
        outputStatistics()
        RoomLog.i("RoomContext", "Room context destroyed.")
    }

    private fun handleSingleRoomEvent(dispatcher: EventsDispatcher, event: RoomEvent) {
        // After destroy(), events are dropped and not counted.
        if (closed) {
            RoomLog.w("RoomContext", "ignore room event due to closed: $event")
            return
        }
        // This counts every event that gets past the closed check, including RoomClosedEvent.
        totalEventCounts++
        if (event is RoomClosedEvent) {
            handleCloseEvent(event)
        } else if (event is SequenceRoomEvent) {
            when (event) {
                is RoomPropertyUpdateEvent ->
                    handleRoomPropertyUpdateEvent(dispatcher.roomStatesEditor, event)
                is RoomPropertyDeleteEvent ->
                    handleRoomPropertyDeleteEvent(dispatcher.roomStatesEditor, event)
                is RoomNameUpdateEvent ->
                    handleRoomNameUpdateEvent(dispatcher.roomStatesEditor, event)
                is RoomMaxMembersChangeEvent ->
                    handleRoomMaxMembersChangeEvent(dispatcher.roomStatesEditor, event)
                is RoomExtUpdateEvent ->
                    handleRoomExtUpdateEvent(dispatcher.roomStatesEditor, event)
                is MemberPropertyUpdateEvent -> handleMemberPropertyUpdateEvent(dispatcher, event)
                is MemberPropertyDeleteEvent -> handleMemberPropertyDeleteEvent(dispatcher, event)
                is MemberJoinRoomEvent -> {
                    dispatcher.addMembers(event.detail.members.map { createMember(it) })
                }
                is MemberLeaveRoomEvent -> {
                    // the local user leaving is handled separately from other members
                    val selfLeaveInfo = event.detail.members.firstOrNull {
                        it.userUuid == localUserUuid
                    }
                    if (selfLeaveInfo != null) {
                        handleSelfLeaveEvent(selfLeaveInfo, event.detail.operator.userUuid)
                        return
                    }
                    dispatcher.removeMembers(
                        event.detail.members.map { it.userUuid to it.rtcUid }
                    )
                    return
                }
                is MemberJoinChatroomEvent -> {
                    for (member in event.detail.members) {
                        dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid)
                            ?.inChatroom = true
                    }
                }
                is MemberLeaveChatroomEvent -> {
                    for (member in event.detail.members) {
                        dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid)
                            ?.inChatroom = false
                    }
                }
                is MemberJoinRtcChannelEvent -> {
                    for (member in event.detail.members) {
                        dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid)
                            ?.inRtcChannelOnServerSide = true
                    }
                }
                is MemberLeaveRtcChannelEvent -> {
                    for (member in event.detail.members) {
                        dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid)
                            ?.inRtcChannelOnServerSide = false
                    }
                }
                is MemberStreamUpdateEvent -> handleMemberStreamUpdateEvent(dispatcher, event)
                is MemberStreamDeleteEvent -> handleMemberStreamDeleteEvent(dispatcher, event)
                is MemberStreamResetEvent -> handleMemberStreamResetEvent(dispatcher, event)
                is MemberRoleChangeEvent -> {
                    // An unknown role name gives a null role, because findRoleByName returns null
                    // when no template matches.
                    val member = event.detail.member
                    dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid)
                        ?.role = findRoleByName(event.detail.role)
                }
                is MemberNameChangeEvent -> {
                    // The operator is written before the name, so the editor already holds it when
                    // the name changes.
                    val member = event.detail.member
                    dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid)
                        ?.nameOperator = event.detail.operatorMember?.userUuid
                    dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid)
                        ?.name = event.detail.userName
                }
                is MemberExtChangeEvent -> {
                    val member = event.detail.member
                    dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid)
                        ?.ext = event.detail.member.ext
                }
                is RoomLiveChangeMessageEvent -> {
                    dispatcher.roomStatesEditor.liveState = event.data
                }
                is RoomRemainingSecondsRenewEvent ->
                    handleRoomRemainingSecondsRenewEvent(dispatcher, event)
                is MemberAddToBlacklistEvent -> handleMemberAddToBlacklistEvent(event)
                is MemberRemoveFromBlacklistEvent -> handleMemberRemoveFromBlacklistEvent(event)
                is MemberSIPInviteStateChangeEvent ->
                    handleMemberSIPInviteStateChangeEvent(dispatcher, event)
                is MemberAppInviteStateChangeEvent ->
                    handleMemberAppInviteStateChangeEvent(dispatcher, event)
            }
        }
    }

    private fun removeMembers(members: List<RoomMemberImpl>) {
        if (members.isEmpty()) {
            return
        }
        RoomLog.i("RoomContext", "remove members: ${members.joinToString { it.userUuid }}")
        members.forEach {
            // The screen-share flag is cleared on the member object before it is dropped from both
            // maps.
            it.sharingScreen = false
            roomData.uid2members.remove(it.userUuid)
            if (it.rtcUid != null) {
                // rtcId2members is keyed by the string form of rtcUid, the same key that
                // addMembers writes.
                roomData.rtcId2members.remove(it.rtcUid.toString())
            }
        }
        // Listeners are called after the maps are updated, and later rather than inside this call.
        notifyListenersDelay {
            onMemberLeft(members, MemberLeaveRoomReason.Default)
        }
    }

    internal fun addMembers(members: List<RoomMemberImpl>) {
        if (members.isEmpty()) {
            return
        }
        RoomLog.i("RoomContext", "add members: ${members.joinToString { it.userUuid }}")
        members.forEach {
            // A member with a uuid that is already present replaces the old entry.
            roomData.uid2members[it.userUuid] = it
            if (it.rtcUid != null) {
                // Members with a null rtcUid are reachable only by user uuid.
                roomData.rtcId2members[it.rtcUid.toString()] = it
            }
        }
        // The notification is posted, so onMemberJoin runs after the current handling finishes.
        notifyListenersDelay {
            onMemberJoin(members)
        }
    }

    private fun replayRoomEvents(events: List<RoomEvent>, startSequence: Long? = null) {
        if (events.isNotEmpty()) {
            RoomLog.i(
                "RoomContext",
                "start replay room events: size=${events.size}, events=${
                events.joinToString(" -> ") { it.javaClass.simpleName }
                }"
            )
            // Only used to log how long the replay took.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The whole list is handled through the one dispatcher that beginReplay provides.
            eventsDispatcherFactory.beginReplay { dispatcher ->
                events.forEach { event ->
                    if (startSequence == null ||
                        event !is SequenceRoomEvent ||
                        event.sequence.toLong() > startSequence
                    ) {
                        handleSingleRoomEvent(dispatcher, event)
                    }
                }
            }
            // This reads the sequence of the last sequenced event in the list, even if the
            // startSequence filter skipped it, so curSequence moves past everything passed in.
            // With no SequenceRoomEvent in the list, last() throws NoSuchElementException.
            updateSequence((events.last { it is SequenceRoomEvent } as SequenceRoomEvent).sequence)
            RoomLog.i(
                "RoomContext",
                "Finish replay room events: curSeq=$curSequence, latestSeq=$latestSequence, " +
                    "elapsed=${SystemClock.elapsedRealtime() - elapsedRealtime}ms"
            )
        }
    }

    private fun incrementFetchCount(memberUuid: String) {
        // A uuid that is missing starts at 0. For example, calling this twice for a new uuid
        // stores 2.
        fetchSnapshotCounts[memberUuid] = (fetchSnapshotCounts[memberUuid] ?: 0) + 1
    }

    private fun isMemberWhiteboardSharing(userUuid: String): Boolean {
        return roomData.whiteboardSharingUuid == userUuid
    }

    private inline fun <reified T : RetrofitRepository<*>> ofRepo(): T {
        return RepositoryCenter.ofRepo(T::class.java, authorizationProvider)
    }

    private fun outputStatistics() {
        RoomLog.i(
            "RoomContext",
            "fetch snapshot counts: ${
            fetchSnapshotCounts.entries.joinToString { e ->
                "${e.key}(${e.value})"
            }
            }"
        )

        RoomLog.i(
            "RoomContext",
            "eventBuffMillis=${roomData.eventBuffMillis}, " +
                "total=$totalEventCounts, " +
                "discontinues=$discontinueEventCounts, " +
                "successfulPending=$successfulPendingCounts, " +
                "successReplay=$successfulReplayCounts, " +
                "maxPending=$maxPendingEventsSize, " +
                "maxReplaySize=$maxReplayEventsSize"
        )
    }

    private fun notifyListeners(action: NERoomListener.() -> Unit) {
        roomListenerRegistry.notifyListeners(action)
    }

    private fun notifyRoomConnectState() {
        // The log line runs once for each registered listener, because it sits inside the notify
        // block.
        roomListenerRegistry.notifyListeners {
            RoomLog.i(
                "RoomContext",
                "notifyRoomConnectState,isRoomConnected:$isRoomConnected"
            )
            if (isRoomConnected) {
                onRoomConnectStateChanged(
                    NERoomConnectType.Reconnect
                )
            } else {
                onRoomConnectStateChanged(
                    NERoomConnectType.Disconnect
                )
            }
        }
    }

    private fun notifyListenersDelay(action: NERoomListener.() -> Unit) {
        // Posting defers the listeners until the caller's current work has finished.
        postLaunch { notifyListeners(action) }
    }

    private fun muteMyAudio(mute: Boolean) {
        rtcController.invokeMuteMyAudioInner(
            isRestPri = false,
            switchMute = mute,
            messageCallback = null
        )
    }

    private fun muteMyVideo(mute: Boolean) {
        rtcController.invokeMuteMyVideoInner(
            mute = mute,
            callback = null
        )
    }

    private fun reportAVStateChanged(type: String, mute: Boolean) {
        val event = IntervalEvent("RoomKit_av_state_changed")
        // Every report carries the common params from the join result, so joinResult must be set
        // by initialize() first.
        event.addCommonParams(joinResult)
        event.addParam("type", type)
        event.addParam("mute", mute)
        RoomReporter.reportEvent(event)
    }

    private fun isSelfObserver(): Boolean {
        return TextUtils.equals(localUserRole, "2E57BC78A5854B26AD3C")
    }
}
