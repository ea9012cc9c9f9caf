package com.netease.yunxin.kit.roomkit.impl

import android.os.SystemClock
import android.util.SparseArray
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.common.utils.NetworkUtils
import com.netease.yunxin.kit.roomkit.api.NEClientType
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.model.NEServerConfig
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomParams
import com.netease.yunxin.kit.roomkit.impl.im.IMRepository
import com.netease.yunxin.kit.roomkit.impl.live.LiveControllerImpl
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.LocalRoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.NERoomTemplate
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomTemplateResult
import com.netease.yunxin.kit.roomkit.impl.repository.InviteRepository
import com.netease.yunxin.kit.roomkit.impl.repository.LiveRepository
import com.netease.yunxin.kit.roomkit.impl.repository.NimRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RepositoryCenter
import com.netease.yunxin.kit.roomkit.impl.repository.RoomEventsRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RoomRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RtcRepository
import com.netease.yunxin.kit.roomkit.impl.repository.SeatRepository
import com.netease.yunxin.kit.roomkit.impl.repository.WaitingRoomRepository
import com.netease.yunxin.kit.roomkit.impl.rtc.RtcControllerImpl
import com.netease.yunxin.kit.roomkit.impl.seat.SeatControllerImpl
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.ObservableState
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.waitingroom.WaitingRoomControllerImpl
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.filter

internal class RoomContextImpl(
    private val agentUser: String?,
    private val authorizationProvider: AuthorizationProvider,
    private val params: NEJoinRoomParams,
    private val options: NEJoinRoomOptions,
    private val serverConfig: NEServerConfig?,
    private var templateResult: RoomTemplateResult,
    snapshotResult: RoomSnapshotResult?,
    private var joinResult: JoinRoomResult,
    private val onCloseCallback: (RoomContextImpl) -> Unit
) : CoroutineRunner(), NERoomContext {

    private var roomApiReporter: InRoomReporter =
        InRoomReporter(
            joinResult.room.roomUuid,
            joinResult.room.roomArchiveId
        )

    /**
     * elapsedRealtime is monotonic and keeps counting in deep sleep, so durations measured from it
     * are not thrown off by changes to the wall clock.
     */
    private val roomStartTime: Long = SystemClock.elapsedRealtime()

    /**
     * This is the combined state that listeners see. The IM and RTC flags below only feed it,
     * through updateRoomConnectState. All three start as connected.
     */
    private var isRoomConnected: Boolean by ObservableState(true) { _, _ ->
        notifyRoomConnectState()
    }

    private var isIMConnected: Boolean by ObservableState(true) { _, _ ->
        updateRoomConnectState()
    }

    private var isRtcConnected: Boolean by ObservableState(true) { _, _ ->
        updateRoomConnectState()
    }

    /**
     * A non-null agentUser is what makes this context run in agent mode.
     */
    private val isAgentMode: Boolean = agentUser != null

    /**
     * MainScope runs on the main dispatcher. The chat, seat and waiting room controllers all share
     * this one scope.
     */
    private val lifeCycleScope: CoroutineScope by lazy { MainScope() }

    val roomRepository: RoomRepository by lazy {
        RepositoryCenter.ofRepo(
            RoomRepository::class.java,
            authorizationProvider
        )
    }

    // Only events that belong to this room are passed on.
    private val roomEventsFlow by lazy {
        RepositoryCenter.ofRepo(RoomEventsRepository::class.java).roomEvents
            .filter { it.roomUuid == roomUuid }
    }

    private val imRepository: IMRepository by lazy {
        RepositoryCenter.ofRepo(IMRepository::class.java)
    }

    /**
     * This is computed once, on first access. Assigning templateResult after that does not change
     * the roles it holds.
     */
    private val template: NERoomTemplate by lazy { NERoomTemplate(this.templateResult.roles) }

    /**
     * Callers can use compareAndSet on this flag to claim a single snapshot fetch at a time.
     */
    private val isFetchingSnapshot = AtomicBoolean(false)
    private val fetchSnapshotCounts = HashMap<String, Int>()

    private val roomInfoPropertyChangeListener by lazy { RoomInfoPropertyChangeListener(this) }

    private val memberPropertyChangeListener by lazy { MemberPropertyChangeListener(this) }

    private val authEventListener by lazy { AuthEventListener(this) }

    private val imEventListener by lazy { ImEventListener(this) }

    /**
     * The live password from the join result is copied into the live properties before RoomData is
     * built. A missing maxMembers or remainingSeconds becomes -1, and a missing eventBuffMillis
     * becomes 0.
     */
    val roomData: RoomData = with(this.joinResult.room) {
        properties.live?.password = livePassword
        RoomData(
            roomArchiveId,
            roomUuid,
            roomName,
            maxMembers ?: -1,
            password,
            rtcCid,
            remainingSeconds ?: -1L,
            eventBuffMillis ?: 0L,
            properties,
            ext
        ).apply { addPropertyChangeListener(roomInfoPropertyChangeListener) }
    }

    /**
     * Both callbacks go through rtcController, so the first callback creates the RTC controller if
     * it does not exist yet.
     */
    private val eventsDispatcherFactory by lazy {
        EventsDispatcherFactory(
            roomData,
            object : EventsDispatcherFactory.EventDispatcherCallback {
                override fun onShouldReleaseCanvas(member: NERoomMember) {
                    rtcController.reLeaseAllCanvas(member.uuid)
                }

                override fun onShouldRemoveVideoRenderForCurVideo(member: NERoomMember) {
                    rtcController.removeAudioRenderForCurVideo(member.uuid)
                }
            },
            object : EventsDispatcherFactory.MemberVideoRenderViewCallback {
                override fun onGetMemberVideoRenderView(uuid: String): Pair<MemberVideoState, Any?> {
                    return this@RoomContextImpl.rtcController.getMemberVideoView(uuid)
                }
            }
        )
    }

    override var roomName: String = roomData.roomName
        private set

    private var roomExt = roomData.roomExt

    private var maxMembers = roomData.roomMaxMembers

    /**
     * This is read once at construction and does not count down. It is -1 when the join result had
     * no value.
     */
    override val remainingSeconds: Long = roomData.remainingSeconds

    override val roomUuid: String = roomData.roomUuid

    /**
     * This is 0 when the join result carries no RTC start time.
     */
    private var rtcStartTime = joinResult.room.properties.rtc?.startTime ?: 0L

    /**
     * Every lazy controller adds itself here when it is first accessed, so only controllers that
     * were actually used are in this list.
     */
    private val destroyables = ArrayList<IDestroyable>()

    private var curSequence: Int = -1

    private var latestSequence: Int = -1

    private val roomListenerRegistry = ListenerRegistry<NERoomListener>()

    /**
     * This is built after roomData because it stores itself as roomData.localMember and registers
     * itself as a member. It is registered through addMembers(..., false).
     */
    override val localMember: LocalRoomMemberImpl = this.joinResult.member.let { member ->
        LocalRoomMemberImpl(
            member.userUuid,
            member.userName,
            member.userIcon,
            findRoleByName(member.role),
            member.streams.isAudioOn,
            member.streams.isVideoOn,
            member.properties.states?.isInRtcChannel ?: false,
            member.properties.states?.isInChatroom ?: false,
            member.streams.isSubVideoOn,
            member.streams.isSubAudioOn,
            isMemberWhiteboardSharing(member.userUuid),
            member.rtcUid,
            member.rtcKey,
            member.rtcToken,
            member.wbAuth,
            member.annotationAuth,
            covertMuteInfoToMemberMuteInfo(member.properties.mute?.chat),
            covertMuteInfoToMemberMuteInfo(member.properties.mute?.audio),
            covertMuteInfoToMemberMuteInfo(member.properties.mute?.video),
            member.properties.extraProperties,
            NEClientType.fromValue(member.clientType.uppercase(Locale.getDefault())),
            member.ext,
            member.inWaitingRoom
        ).also { impl ->
            roomData.localMember = impl
            addMembers(listOf(impl), false)
        }
    }

    /**
     * This must stay below localMember, which has to be initialized before it can be read here.
     */
    private val localUserUuid: String = localMember.uuid

    override val sipController: NERoomSIPControllerImpl by lazy {
        NERoomSIPControllerImpl(
            roomData,
            RepositoryCenter.ofRepo(InviteRepository::class.java, authorizationProvider),
            joinResult.room.config?.supportedFeatures?.sipInvite == true,
            roomApiReporter
        ).also { controller ->
            destroyables.add(controller)
        }
    }

    override val appInviteController: NERoomAppInviteControllerImpl by lazy {
        NERoomAppInviteControllerImpl(
            roomData,
            RepositoryCenter.ofRepo(InviteRepository::class.java, authorizationProvider),
            joinResult.room.config?.supportedFeatures?.appInvite == true,
            roomApiReporter
        ).also { controller ->
            destroyables.add(controller)
        }
    }

    override val chatController: NERoomChatControllerImpl by lazy {
        NERoomChatControllerImpl(
            roomData,
            roomListenerRegistry,
            imRepository,
            RepositoryCenter.ofRepo(NimRepository::class.java, authorizationProvider),
            lifeCycleScope,
            roomApiReporter,
            roomRepository
        ).also { controller ->
            destroyables.add(controller)
        }
    }

    override val whiteboardController: NERoomWhiteboardControllerImpl by lazy {
        NERoomWhiteboardControllerImpl(
            authorizationProvider.appKey,
            serverConfig?.whiteboardServerConfig,
            roomData,
            roomListenerRegistry,
            roomRepository,
            roomApiReporter
        ).also { controller ->
            destroyables.add(controller)
        }
    }

    override val annotationController: NERoomAnnotationControllerImpl by lazy {
        NERoomAnnotationControllerImpl(
            authorizationProvider.appKey,
            serverConfig?.whiteboardServerConfig,
            roomData,
            roomListenerRegistry,
            roomRepository,
            roomApiReporter
        ).also { controller ->
            destroyables.add(controller)
        }
    }

    override val rtcController by lazy {
        RtcControllerImpl(
            agentUser,
            options,
            serverConfig?.rtcServerConfig,
            templateResult,
            joinResult,
            roomData,
            roomListenerRegistry,
            { connected: Boolean -> isRtcConnected = connected },
            roomRepository,
            RepositoryCenter.ofRepo(RtcRepository::class.java, authorizationProvider),
            { uuid: String -> getMember(uuid) },
            roomApiReporter
        ).also { controller ->
            destroyables.add(controller)
        }
    }

    override val liveController by lazy {
        LiveControllerImpl(
            roomData,
            RepositoryCenter.ofRepo(LiveRepository::class.java, authorizationProvider)
        ).also { controller ->
            destroyables.add(controller)
        }
    }

    override val seatController by lazy {
        SeatControllerImpl(
            roomUuid,
            roomData,
            lifeCycleScope,
            RepositoryCenter.ofRepo(SeatRepository::class.java, authorizationProvider),
            roomEventsFlow,
            roomApiReporter
        ).also { controller ->
            destroyables.add(controller)
        }
    }

    override val waitingRoomController: WaitingRoomControllerImpl by lazy {
        WaitingRoomControllerImpl(
            roomData,
            joinResult.room.config?.supportedFeatures?.waitingRoom == true,
            lifeCycleScope,
            RepositoryCenter.ofRepo(WaitingRoomRepository::class.java, authorizationProvider),
            roomEventsFlow,
            roomApiReporter,
            { uuid: String -> getMember(uuid) }
        ).also { controller ->
            destroyables.add(controller)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in the order they are declared, so only
     * the properties above this block have been initialized when startup runs.
     */
    init {
        startup(snapshotResult)
    }

    private val pendingEvents = SparseArray<RoomEvent>()

    private var networkEventIndex = 1

    /**
     * The first onConnected is only the starting state. For example, the index starts at 1, the
     * first connect sees 1 and bumps it to 2, a disconnect makes it 3, and the next connect sees 3
     * and refetches. If a disconnect arrives first, the first connect already sees 2.
     */
    private val networkStateListener =
        object : NetworkUtils.NetworkStateListener {
            override fun onConnected(type: NetworkUtils.NetworkType?) {
                RoomLog.i("RoomContext", "on network available")
                // The first notification is the initial state; later ones mean the network came back.
                if (networkEventIndex++ > 1) {
                    fetchSnapshotThrottled("network_error", -1)
                    // Reading seatController or waitingRoomController here creates them on first
                    // use, which also adds them to destroyables.
                    if (seatController.isSupported()) {
                        fetchSeatInfo()
                    }
                    waitingRoomController.getMyWaitingRoomState()
                }
            }

            override fun onDisconnected() {
                RoomLog.i("RoomContext", "on network unavailable")
                networkEventIndex += 1
            }
        }

    companion object
}
