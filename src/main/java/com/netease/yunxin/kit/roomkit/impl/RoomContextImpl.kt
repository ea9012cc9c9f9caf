/*
 * Keeps the client-side state of one joined room in step with the server and exposes the room API
 * on top of it. The constructor builds RoomData and the local member from the join result, then
 * startup hands the optional snapshot to StartupTask. Room events arrive through roomEventsFlow
 * and are checked against curSequence. In-order events go through an EventsDispatcher that edits
 * members and room states; gaps are either buffered in pendingEvents or repaired by fetchSnapshot.
 * Feature controllers are created lazily, share roomData, the listener registry and
 * lifeCycleScope, and register in destroyables so shutdown can destroy them. Most public calls
 * log, wrap an ApiEvent for reporting and run their server request through launch, which hands the
 * result to the caller's callback.
 */
package com.netease.yunxin.kit.roomkit.impl

import android.annotation.SuppressLint
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.SparseArray
import com.google.gson.Gson
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.common.utils.NetworkUtils
import com.netease.yunxin.kit.common.utils.gzipDecompress
import com.netease.yunxin.kit.common.utils.removeWhen
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NECallback2
import com.netease.yunxin.kit.roomkit.api.NEClientType
import com.netease.yunxin.kit.roomkit.api.NERoomAnnotationController
import com.netease.yunxin.kit.roomkit.api.NERoomAppInviteController
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.NERoomRtcStatsListener
import com.netease.yunxin.kit.roomkit.api.NERoomSIPController
import com.netease.yunxin.kit.roomkit.api.NERoomWhiteboardController
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType
import com.netease.yunxin.kit.roomkit.api.model.NERoomBlacklistMember
import com.netease.yunxin.kit.roomkit.api.model.NERoomConnectType
import com.netease.yunxin.kit.roomkit.api.model.NEServerConfig
import com.netease.yunxin.kit.roomkit.api.service.NEAuthEvent
import com.netease.yunxin.kit.roomkit.api.service.NEAuthListener
import com.netease.yunxin.kit.roomkit.api.service.NEAuthService
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomParams
import com.netease.yunxin.kit.roomkit.api.service.NESeatInfo
import com.netease.yunxin.kit.roomkit.impl.im.IMRepository
import com.netease.yunxin.kit.roomkit.impl.live.LiveControllerImpl
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.LocalMember
import com.netease.yunxin.kit.roomkit.impl.model.LocalRoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.MemberAddToBlacklistEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberAppInviteStateChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberExtChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberInfo
import com.netease.yunxin.kit.roomkit.impl.model.MemberJoinChatroomEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberJoinRoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberJoinRtcChannelEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberLeaveChatroomEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberLeaveInfo
import com.netease.yunxin.kit.roomkit.impl.model.MemberLeaveRoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberLeaveRtcChannelEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberMuteInfo
import com.netease.yunxin.kit.roomkit.impl.model.MemberNameChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyDeleteEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberRemoveFromBlacklistEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberRoleChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberSIPInviteStateChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberStateInfo
import com.netease.yunxin.kit.roomkit.impl.model.MemberStreamDeleteEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberStreamResetEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberStreamUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.MuteInfo
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteType
import com.netease.yunxin.kit.roomkit.impl.model.NERoomTemplate
import com.netease.yunxin.kit.roomkit.impl.model.RoomClosedEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomDetail
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomEventsOrSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomExtUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomLiveChangeMessageEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomMaxMembersChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomMember
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberState
import com.netease.yunxin.kit.roomkit.impl.model.RoomNameUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomPropertyDeleteEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomPropertyUpdateEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomRemainingSecondsRenewEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomRole
import com.netease.yunxin.kit.roomkit.impl.model.RoomSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomStatesHolder
import com.netease.yunxin.kit.roomkit.impl.model.RoomTemplateResult
import com.netease.yunxin.kit.roomkit.impl.model.SequenceRoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.Snapshot
import com.netease.yunxin.kit.roomkit.impl.model.castUnit
import com.netease.yunxin.kit.roomkit.impl.model.getSimpleName
import com.netease.yunxin.kit.roomkit.impl.repository.DeviceId
import com.netease.yunxin.kit.roomkit.impl.repository.InviteRepository
import com.netease.yunxin.kit.roomkit.impl.repository.LiveRepository
import com.netease.yunxin.kit.roomkit.impl.repository.NimRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RepositoryCenter
import com.netease.yunxin.kit.roomkit.impl.repository.RetrofitRepository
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
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomUtils
import com.netease.yunxin.kit.roomkit.impl.utils.RtcStatsHelper
import com.netease.yunxin.kit.roomkit.impl.waitingroom.WaitingRoomControllerImpl
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Kotlin runs property initializers and the init block in declaration order, so each field below
 * may only use fields declared above it. onCloseCallback is invoked once, from shutdown, before
 * any controller is destroyed.
 */
internal class RoomContextImpl(
  private val agentUser: String?,
  internal val authorizationProvider: AuthorizationProvider,
  internal val params: NEJoinRoomParams,
  private val options: NEJoinRoomOptions,
  private val serverConfig: NEServerConfig?,
  private var templateResult: RoomTemplateResult,
  snapshotResult: RoomSnapshotResult?,
  private var joinResult: JoinRoomResult,
  private val onCloseCallback: (RoomContextImpl) -> Unit
) : CoroutineRunner(), NERoomContext {

  /**
   * A single reporter tagged with the room uuid and archive id, passed to every controller so that
   * all in-room API events carry the same room identity.
   */
  private var roomApiReporter: InRoomReporter =
    InRoomReporter(
      joinResult.room.roomUuid,
      joinResult.room.roomArchiveId
    )

  /**
   * Taken from elapsedRealtime, which is monotonic, so the roomDuration computed in
   * ensureRoomEndEvent is unaffected by wall-clock changes.
   */
  private val roomStartTime: Long = SystemClock.elapsedRealtime()

  /**
   * Derived by updateRoomConnectState as isIMConnected AND isRtcConnected. Each assignment runs
   * notifyRoomConnectState, which tells listeners Reconnect when the value is true and Disconnect
   * when it is false.
   */
  private var isRoomConnected: Boolean by ObservableState(true) { _, _ ->
    notifyRoomConnectState()
  }

  /**
   * Starts true and is written by the connection listeners; every write recomputes
   * isRoomConnected, so one false side is enough to report a disconnect.
   */
  internal var isIMConnected: Boolean by ObservableState(true) { _, _ ->
    updateRoomConnectState()
  }

  /**
   * Same rule as isIMConnected: a write here recomputes isRoomConnected from both flags.
   */
  internal var isRtcConnected: Boolean by ObservableState(true) { _, _ ->
    updateRoomConnectState()
  }

  private val isAgentMode: Boolean = agentUser != null

  /**
   * Hosts the event collector, the snapshot retry loop, the pending-event timer and the
   * controllers' coroutines. shutdown cancels it, which stops all of them together.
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
   * The role list from the template result, searched by findRoleByName. It is lazy so that the
   * localMember initializer can resolve roles while the object is still being constructed.
   */
  private val template: NERoomTemplate by lazy { NERoomTemplate(this.templateResult.roles) }

  /**
   * Acts as the single-flight guard for fetchSnapshot. While it is set, further fetch requests
   * return without queuing, and scheduleCheckPendingEventsJob will not start a timer.
   */
  private val isFetchingSnapshot = AtomicBoolean(false)
  /**
   * Counts fetch attempts per reason string, including every retry. outputStatistics logs it when
   * the room shuts down.
   */
  private val fetchSnapshotCounts = HashMap<String, Int>()

  private val roomInfoPropertyChangeListener by lazy { RoomInfoPropertyChangeListener(this) }

  private val memberPropertyChangeListener by lazy { MemberPropertyChangeListener(this) }

  private val authEventListener by lazy { RoomAuthEventListener(this) }

  private val imEventListener by lazy { RoomImAuthListener(this) }

  /**
   * The live password from the join result is copied into properties.live before wrapping. Missing
   * values become -1 for maxMembers, -1 for remainingSeconds and 0 for eventBuffMillis; a value of
   * 0 turns off gap buffering in handleDiscontinueRoomEvent. The property listener is attached
   * here, so room-level changes made later through roomData reach RoomInfoPropertyChangeListener.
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
   * Produces the dispatchers that handleRoomEvents and replayRoomEvents use to apply events. It is
   * given roomData and two member actions built around this context.
   */
  private val eventsDispatcherFactory by lazy {
    EventsDispatcherFactory(
      roomData,
      AddMembersAction(this),
      RemoveMembersAction(this)
    )
  }

  /**
   * Copied from roomData once at construction. After that it changes only through the internal
   * setter and is not bound to roomData.roomName.
   */
  override var roomName: String = roomData.roomName
    internal set

  internal var roomExt = roomData.roomExt

  override fun getRoomExt(): String? = roomExt

  override var maxMembers = roomData.roomMaxMembers
    internal set

  /**
   * Captured once. The renew-event handler and updateRoomInfo write roomData.remainingSeconds, not
   * this property.
   */
  override val remainingSeconds: Long = roomData.remainingSeconds

  override val roomUuid: String = roomData.roomUuid

  /**
   * Is 0 when the join result has no rtc properties. updateRoomInfo overwrites it whenever a
   * snapshot carries rtc properties.
   */
  override var rtcStartTime = joinResult.room.properties.rtc?.startTime ?: 0L
    private set

  /**
   * Each lazily built controller appends itself when it is first accessed, so a controller that
   * was never touched is never created and never destroyed. shutdown destroys every entry and then
   * clears the list.
   */
  private val destroyables = ArrayList<IDestroyable>()

  /**
   * Sequence of the last applied room event, or -1 before any baseline exists. While it is -1,
   * handleDiscontinueRoomEvent ignores gaps.
   */
  internal var curSequence: Int = -1

  /**
   * Highest sequence the context knows of, whether from buffered events or from gap fetches.
   * updateRoomData rejects any snapshot whose sequence is below it.
   */
  internal var latestSequence: Int = -1

  private val roomListenerRegistry = ListenerRegistry<NERoomListener>()

  /**
   * Flags default to false when the server sent no member states. The new object is stored as
   * roomData.localMember and then registered through addMembers with notify false, so listeners
   * never receive a join callback for the local user.
   */
  override val localMember: LocalRoomMemberImpl = this.joinResult.member.let { member ->
    LocalRoomMemberImpl(
      member.userUuid,
      member.userName,
      member.userIcon,
      findRoleByName(member.role),
      member.streams.isAudioOn(),
      member.streams.isVideoOn(),
      member.properties.states?.isInRtcChannel ?: false,
      member.properties.states?.isInChatroom ?: false,
      member.streams.isSubVideoOn(),
      member.streams.isSubAudioOn(),
      isMemberWhiteboardSharing(member.userUuid),
      member.rtcUid,
      member.rtcKey,
      member.rtcToken,
      member.wbAuth,
      member.annotationAuth,
      convertMuteInfoToMemberMuteInfo(member.properties.mute?.chat),
      convertMuteInfoToMemberMuteInfo(member.properties.mute?.audio),
      convertMuteInfoToMemberMuteInfo(member.properties.mute?.video),
      member.properties.extraProperties,
      NEClientType.fromValue(member.clientType.uppercase(Locale.getDefault())),
      member.ext,
      member.inWaitingRoom
    ).also { impl ->
      roomData.localMember = impl
      addMembers(listOf(impl), false)
    }
  }

  internal val localUserUuid: String = localMember.uuid

  /**
   * The SIP feature is treated as supported only when the join config explicitly sets sipInvite to
   * true; a missing config counts as unsupported.
   */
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

  /**
   * Uses the same rule as the SIP controller, but reads the appInvite feature flag.
   */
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

  /**
   * Shares the room listener registry and lifeCycleScope, so the chat controller's callbacks and
   * coroutines end with shutdown.
   */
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

  /**
   * Both the whiteboard and annotation controllers take the whiteboard server config and the app
   * key, and both read the same roomData.
   */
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

  /**
   * Receives RtcConnectedListener and RtcErrorListener wrapping this context. fetchSnapshot waits
   * on its audio/video sync jobs, and changeMyObserverRole calls it to leave the RTC channel.
   */
  override val rtcController by lazy {
    RtcControllerImpl(
      agentUser,
      options,
      serverConfig?.rtcServerConfig,
      templateResult,
      joinResult,
      roomData,
      roomListenerRegistry,
      RtcConnectedListener(this),
      roomRepository,
      RepositoryCenter.ofRepo(RtcRepository::class.java, authorizationProvider),
      RtcErrorListener(this),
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

  /**
   * Receives the already room-filtered roomEventsFlow and lifeCycleScope. The network listener
   * refreshes seat info through it after a reconnect, but only when isSupported is true.
   */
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

  /**
   * The waiting-room flag follows the same rule as the invite features. WaitingRoomEndListener
   * links the controller back to this context.
   */
  override val waitingRoomController: WaitingRoomControllerImpl by lazy {
    WaitingRoomControllerImpl(
      roomData,
      joinResult.room.config?.supportedFeatures?.waitingRoom == true,
      lifeCycleScope,
      RepositoryCenter.ofRepo(WaitingRoomRepository::class.java, authorizationProvider),
      roomEventsFlow,
      roomApiReporter,
      WaitingRoomEndListener(this)
    ).also { controller ->
      destroyables.add(controller)
    }
  }

  /**
   * Fields declared below, such as pendingEvents, networkStateListener and the statistics
   * counters, are still uninitialized when startup is called. Anything startup runs synchronously
   * must therefore not touch them.
   */
  init {
    startup(snapshotResult)
  }

  /**
   * Holds buffered out-of-order events keyed by sequence. SparseArray keeps its keys sorted, so
   * keyAt(0) is always the smallest buffered sequence. A duplicate sequence replaces the earlier
   * event.
   */
  private val pendingEvents = SparseArray<RoomEvent>()

  /**
   * Advanced by both callbacks. Example: the initial onConnected moves it 1→2 and skips the
   * refresh; a disconnect moves it 2→3; the next onConnected sees 3 > 1 and refreshes.
   */
  private var networkEventIndex = 1

  private val networkStateListener =
    object : NetworkUtils.NetworkStateListener {
      override fun onConnected(type: NetworkUtils.NetworkType?) {
        RoomLog.i("RoomContext", "on network available")
        // The first notification is the initial state; later ones mean the network came back.
        if (networkEventIndex++ > 1) {
          // Throttled, so bursts of connectivity changes cause at most one fetch per second. The
          // seat list and waiting-room state are re-read alongside the snapshot.
          fetchSnapshotThrottled("network_error", -1)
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

  companion object {
    private const val TAG = "RoomContext"
    private const val INITIAL = "initial"
    private const val SEQUENCE_DISCONTINUE = "sequence_discontinue"
    private const val NETWORK_ERROR = "network_error"
    private const val LOGIN = "login"
    private const val TRIGGER_BY_NETWORK_ERROR = -1
    private const val TRIGGER_BY_IM_LOGIN = -2
  }

  /**
   * Read only by outputStatistics. handleDiscontinueRoomEvent raises it to the peak pendingEvents
   * size.
   */
  private var maxPendingEventsSize = 10 // 允许缓存的最大消息数量
  /**
   * Read only by outputStatistics. tryHandlePendingEvents raises it to the largest batch that was
   * replayed.
   */
  private var maxReplayEventsSize  = 2000 // 消息重放的数量限制
  /**
   * Created on demand by ensureRoomEndEvent and consumed by reportRoomEnd, so a single end event
   * is reported at most once.
   */
  private var roomEndEvent: IntervalEvent? = null
  /**
   * Created on the first addRtcStatsListener call. shutdown stops it and drops it.
   */
  private var rtcStatsHelper: RtcStatsHelper? = null
  /**
   * Set once by shutdown and never reset. It stops event handling and the snapshot retry loop, and
   * turns any further shutdown call into a no-op.
   */
  private var closed = false
  /**
   * The eventBuffMillis timeout started for buffered events. unscheduleCheckPendingEventsJob
   * cancels it when the gap is closed or a snapshot fetch begins.
   */
  private var checkPendingEventsJob: Job? = null
  /**
   * Timestamp from elapsedRealtime used by fetchSnapshotThrottled. Because it starts at 0, the
   * first throttled call always passes.
   */
  private var lastFetchSnapshotTime = 0L
  private var totalEventCounts = 0 // 总消息数量
  private var successfulPendingCounts = 0 // 成功处理的缓存消息数量
  private var successfulReplayCounts = 0 // 成功回放的消息数量
  private var discontinueEventCounts = 0 // 序列号断裂的消息数量
  var screenShareUserUuid: String? = null
  var whiteboardShareUserUuid: String? = null
  /**
   * True only while joinRoomAsObserver is in flight. During that time handleSelfLeaveEvent ignores
   * self-leave events and a 1021 snapshot result does not shut the room down.
   */
  private var isChangingObserver = false








  /**
   * 获取成员信息
   */
  override fun getMember(userUuid: String): NERoomMember? {
    // Returns null when the uuid is not in roomData's member map.
    return roomData.getMember(userUuid)
  }



  /**
   * Switches the local user's role. Switching to the fixed role string that isSelfObserver tests
   * for goes through joinRoomAsObserver. On success the role and chatroom tags are updated, and if
   * the user was in the RTC channel, that channel is left and a leave callback is posted. Any
   * other role rejoins through joinRoom and replaces joinResult. In both cases only the code,
   * requestId and msg reach the callback.
   */
  private fun changeMyObserverRole(
    role: String,
    callback: NECallback<Unit?>
  ) {
    RoomLog.api(TAG,"changeMyRole role = $role")
    val event = ApiEvent("changeMyObserverRole")
    launch(
      ApiEventCallback(
        roomApiReporter,
        event,
        callback
      )
    ){
      // copy leaves the original params untouched, so later rejoins such as
      // rejoinAfterAdmittedToRoom still use the role the room was joined with.
      val joinParams = params.copy(role = role)
      if (TextUtils.equals(role, "2E57BC78A5854B26AD3C")) {
        isChangingObserver = true
        val result = roomRepository.joinRoomAsObserver(joinParams,options)
        RoomLog.i(TAG,"changeMyRole joinRoomAsObserver code = ${result.code} msg = ${result.msg}")
        // Cleared before the result is inspected, so self-leave events arriving after this point
        // are handled normally again.
        isChangingObserver = false
        if (result.code == 0) {
          roomData.localMember.role = findRoleByName(role)
          this@RoomContextImpl.chatController.updateChatroomTags(RoomUtils.getChatroomTags(role), RoomUtils.getChatroomNotifyTags(), null)
          if (this@RoomContextImpl.localMember.isInRtcChannel) {
            this@RoomContextImpl.rtcController.leaveLocalRtcChannel()
            // Posted through notifyListenersDelay rather than notified inline. Listeners see the
            // local member after the role and RTC state have already changed.
            notifyListenersDelay {
              it.onMemberLeaveRtcChannel(listOf(this@RoomContextImpl.localMember))
            }
          }
        }
        NEResult<Unit>(result.code, result.requestId, result.msg)
      } else {
        val result = roomRepository.joinRoom(joinParams,options)
        RoomLog.i(TAG,"changeMyRole joinRoom code = ${result.code} msg = ${result.msg}")
        if (result.code == 0) {
          // Replacing joinResult makes later reports built with addCommonParams, such as the
          // room-end event, use the new join data.
          joinResult = result.data!!
          roomData.localMember.role = findRoleByName(role)
          this@RoomContextImpl.chatController.updateChatroomTags(RoomUtils.getChatroomTags(role), RoomUtils.getChatroomNotifyTags(), null)
        }
        NEResult<Unit>(result.code, result.requestId, result.msg)
      }
    }
  }

  /**
   * A null input yields a MemberMuteInfo whose fields are all null, never a null object, so
   * callers can assign the result unconditionally.
   */
  private fun convertMuteInfoToMemberMuteInfo(muteInfo: MuteInfo?): MemberMuteInfo {
    return MemberMuteInfo(
      muteInfo?.mute,
      muteInfo?.expireTime,
      muteInfo?.duration,
      muteInfo?.operatorUserUuid,
      muteInfo?.modifyTime,
      muteInfo?.notifyExt
    )
  }

  /**
   * Maps a server member to a fresh RoomMemberImpl. Whiteboard sharing comes from roomData rather
   * than the server member, and the invite flags come from the member's own helpers. Snapshot
   * application and join events both go through this method.
   */
  private fun createMember(roomMember: RoomMember): RoomMemberImpl {
    return RoomMemberImpl(
      userUuid = roomMember.userUuid,
      rtcUid = roomMember.rtcUid,
      userName = roomMember.userName,
      avatar = roomMember.userIcon,
      role = findRoleByName(roomMember.role),
      audioOn = roomMember.streams.isAudioOn(),
      videoOn = roomMember.streams.isVideoOn(),
      rtcOnServer = roomMember.properties.states?.isInRtcChannel ?:false,
      inChatroom = roomMember.properties.states?.isInChatroom ?:false,
      sharingScreen = roomMember.streams.isSubVideoOn(),
      sharingSystemAudio = roomMember.streams.isSubAudioOn(),
      sharingWhiteboard = isMemberWhiteboardSharing(roomMember.userUuid),
      chatMute = convertMuteInfoToMemberMuteInfo(roomMember.properties.mute?.chat),
      audioMute = convertMuteInfoToMemberMuteInfo(roomMember.properties.mute?.audio),
      videoMute = convertMuteInfoToMemberMuteInfo(roomMember.properties.mute?.video),
      isInWaitingRoom = roomMember.inWaitingRoom,
      propertyMap = roomMember.properties.extraProperties,
      clientType = NEClientType.fromValue(roomMember.clientType.uppercase(Locale.getDefault())),
      ext = roomMember.ext,
      isInSIPInviting = roomMember.isInSIPInviting(),
      isInAppInviting = roomMember.isInAppInviting(),
      inviteState = roomMember.inviteState
    )
  }


  /**
   * roomDuration is fixed at the moment the event is created, not when it is reported. leaveRoom
   * and endRoom call this before shutdown so the duration reflects the real end of the session.
   */
  private fun ensureRoomEndEvent(): IntervalEvent {
    if (roomEndEvent == null) {
      val event = IntervalEvent("RoomKit_room_end")
      event.addCommonParams(joinResult)
      event.addParam("roomDuration", SystemClock.elapsedRealtime() - roomStartTime)
      roomEndEvent = event
    }
    return roomEndEvent!!
  }

  /**
   * Only a successful response with data updates the seat list. A failure is passed to the base
   * callback and nothing else happens.
   */
  private fun fetchSeatInfo() {
    RoomLog.i(TAG, "fetch seat info")
    seatController.getSeatInfo(object : NECallback2<NESeatInfo>() {
      override fun onSuccess(data: NESeatInfo?) {
        super.onSuccess(data)
        if (data != null) {
          seatController.handleSeatListItemChanged(data.seatItems)
        }
      }
    })
  }

  /**
   * Merges members into roomData. If the local user is already stored, its incoming copy is
   * skipped. Members already known are updated in place through updateMemberInfo, so existing
   * references stay valid. New members get the property listener and are indexed by uuid and by
   * rtcUid. Join notifications, when requested, leave out SIP and app invitees and are posted
   * rather than sent inline.
   */
  internal fun addMembers(
    members: List<RoomMemberImpl>,
    notify: Boolean = true
  ) {
    if (members.isEmpty()) {
      return
    }
    RoomLog.i(TAG, "add members: ${members.joinToString { "${it.userUuid}:${it.rtcUid}" }}")
    val addedMembers = mutableListOf<RoomMemberImpl>()
    members.filter {
      !(it.userUuid == localUserUuid && roomData.uid2members.containsKey(localUserUuid))
    }.forEach { member ->
      val existingMember = roomData.uid2members[member.userUuid]
      if (null == existingMember) {
        member.addPropertyChangeListener(memberPropertyChangeListener)
        roomData.uid2members[member.userUuid] = member
        member.rtcUid?.let {
          roomData.rtcId2members[it] = member
        }
        // Consumes an RTC join that was seen before the member existed. Example: if rtc id "123"
        // is pending when a member with rtcUid 123 arrives, the member starts as in-channel on the
        // client side and the id is removed from the pending set so it cannot mark anyone else.
        member.isInRtcChannelOnClientSide = roomData.pendingJoinedRtcIds.remove("${member.rtcUid}")
        addedMembers.add(member)
      } else {
        updateMemberInfo(existingMember, member)
        addedMembers.add(existingMember)
      }
    }
    // Recomputed after every merge, because a newly added member may be the uuid that is currently
    // sharing the whiteboard.
    roomData.updateWhiteboardSharingMember()
    if (notify) {
      val filtered = addedMembers.filter { !it.isInSIPInviting && !it.isInAppInviting }
      if (filtered.isNotEmpty()) {
        notifyListenersDelay {
          it.onMemberJoinRoom(filtered)
        }
      }
    }
  }

  private val localUserRole: String
    get() = localMember.role.name

  /** fetch populated room snapshot */
  internal fun fetchSnapshot(reason: String, trigger: Int? = null) {
    RoomLog.i("RoomContext", "fetch room snapshot: $reason")
    lifeCycleScope.launch {
      // Waiting for audio&video sync job to finish at first
      rtcController.waitUntilAudioAndVideoSyncJobsFinished()

      if (isFetchingSnapshot.compareAndSet(false, true)) {
        unscheduleCheckPendingEventsJob()
        var index = 0
        val startTime = SystemClock.elapsedRealtime()
        while (isActive && !closed) {
          index++
          incrementFetchCount(reason)
          val snapshotOrEvents = executeCatching {
            // The fetcher chooses between a full snapshot and a list of events to replay; trigger
            // is passed to it unchanged.
            IncrementalSnapshotFetcher(this@RoomContextImpl, trigger)
          }
          RoomLog.e(
            "RoomContext",
            "Fetch room snapshot result: index=$index code=${snapshotOrEvents.code} msg=${snapshotOrEvents.msg}," +
              " elapsed=${SystemClock.elapsedRealtime() - startTime}ms," +
              " requestId=${snapshotOrEvents.requestId}"
          )
          if (snapshotOrEvents.isSuccess) {
            val value = snapshotOrEvents.data!! as RoomEventsOrSnapshotResult
            // Cleared before the result is applied, so that tryHandlePendingEvents can schedule a
            // new timeout for any events that remain buffered.
            isFetchingSnapshot.compareAndSet(true, false)
            if (value.hasSnapshot) {
              updateRoomData(value.snapshot)
            } else if (value.hasReplayEvents) {
              // Passing curSequence as the start skips replayed events that have already been
              // applied.
              replayRoomEvents(value.replayEvents, curSequence.toLong())
            }
            tryHandlePendingEvents()
            break
          } else if (snapshotOrEvents.code == 1004) {
            // this room has been closed by member
            shutdown(NERoomEndReason.CLOSE_BY_MEMBER)
            break
          } else if (snapshotOrEvents.code == 1021) {
            if (!isSelfObserver() && !isChangingObserver) {
              // local user is not an observer and is not switching observer: kicked out
              shutdown(NERoomEndReason.KICK_OUT)
            }
            // On the 1004 path the flag stays set, but shutdown has already marked the context
            // closed by then.
            isFetchingSnapshot.compareAndSet(true, false)
            break
          } else {
            // try again with exponential backoff plus jitter
            val delayTime =
              minOf(2.0.pow(index - 1).toLong() * 1000 + Random.nextLong(1000L), 16000L)
            delay(delayTime)
          }
        }
      }
    }
  }

  /**
   * Calls made within 1000 ms of the last accepted one are dropped, not deferred. Example: a call
   * at 5000 ms is accepted, one at 5600 ms is dropped, and one at 6000 ms is accepted.
   */
  internal fun fetchSnapshotThrottled(reason: String, trigger: Int? = null) {
    val now = SystemClock.elapsedRealtime()
    if (now - lastFetchSnapshotTime >= 1000) {
      lastFetchSnapshotTime = now
      fetchSnapshot(reason, trigger)
    }
  }

  /**
   * The fixed role string gets its own RoomRole without consulting the template. Any other name
   * not found in the template maps to RoomRole.UNDEFINE.
   */
  private fun findRoleByName(roleName: String): RoomRole {
    return if (TextUtils.equals(roleName, "2E57BC78A5854B26AD3C")) {
      RoomRole("2E57BC78A5854B26AD3C")
    } else {
      template.roles.find { it.name == roleName } ?: RoomRole.UNDEFINE
    }
  }

  /**
   * Attaches or detaches the same lazily created listener on the kit's auth service; shutdown
   * passes false.
   */
  internal fun handleAuthEvents(enable: Boolean) {
    val authService = NERoomKit.instance.getService(NEAuthService::class.java)
    if (enable) {
      authService.addAuthListener(authEventListener)
    } else {
      authService.removeAuthListener(authEventListener)
    }
  }

  /**
   * Any reason string outside the four listed maps to UNKNOWN, so an unrecognised close still ends
   * the room.
   */
  private fun handleCloseEvent(event: RoomClosedEvent) {
    val reason =
      when (event.detail.reason) {
        "CLOSE_BY_MEMBER" -> NERoomEndReason.CLOSE_BY_MEMBER
        "CLOSE_BY_BACKEND" -> NERoomEndReason.CLOSE_BY_BACKEND
        "END_OF_LIFE" -> NERoomEndReason.END_OF_LIFE
        "ALL_MEMBERS_OUT" -> NERoomEndReason.ALL_MEMBERS_OUT
        else -> {
          NERoomEndReason.UNKNOWN
        }
      }
    shutdown(reason)
  }

  /** handle each discontinue event */
  private fun handleDiscontinueRoomEvent(event: SequenceRoomEvent) {
    RoomLog.w("RoomContext", "Handle discontinue event: cur=$curSequence, latest=$latestSequence, event=${event.sequence}")
    if (curSequence == -1) {
      // do nothing
    } else {
      discontinueEventCounts++
      if (roomData.eventBuffMillis > 0) {
        latestSequence = maxOf(event.sequence, latestSequence)
        // Example with buffering on, cur=5: event 7 is buffered and the timer starts. When event 6
        // arrives in order, tryHandlePendingEvents pulls 7, curSequence becomes 7, and the timer
        // is cancelled.
        pendingEvents.put(event.sequence, event)
        maxPendingEventsSize = maxOf(maxPendingEventsSize, pendingEvents.size())
        RoomLog.w("RoomContext", "Add pending events: event=${event.getSimpleName()}-${event.sequence}," +
                " size=${pendingEvents.size()}," +
                " fetching=${isFetchingSnapshot.get()}")
        scheduleCheckPendingEventsJob("PendingEventAdded")
      } else if (event.sequence > latestSequence) {
        latestSequence = event.sequence
        fetchSnapshot("sequence_discontinue")
      }
    }
  }

  internal fun handleImEvents(enable: Boolean) {
    if (enable) {
      imRepository.addAuthListener(imEventListener)
    } else {
      imRepository.removeAuthListener(imEventListener)
    }
  }

  /**
   * The RTC controller re-evaluates what the local member may publish after a role change or a
   * snapshot.
   */
  internal fun handleLocalMemberPermissions(localMember: NERoomMember) {
    rtcController.onMemberRoleChanged(localMember)
  }

  /**
   * Does nothing unless the ban state actually changed. When member is null, the local user's
   * audio or video is muted(false) if they are in the RTC channel with that stream on. When member
   * is the local user, the same conditions lead to muted(true). The stream-state update afterwards
   * receives member as its target and targetMember as its operator.
   */
  internal fun handleMediaBanStateChangedEvent(
      isAudio: Boolean,
      isChanged: Boolean,
      member: NERoomMember?,
      targetMember: NERoomMember?
  ) {
    if (!isChanged) {
      return
    }
    if (isAudio) {
      if (member == null) {
        if (localMember.isInRtcChannel && localMember.isAudioOn) {
          // open audio
          muteMyAudio(false)
        }
      } else if (member.uuid == localUserUuid && localMember.isInRtcChannel && localMember.isAudioOn) {
        // close audio
        muteMyAudio(true)
      }
    } else {
      if (member == null) {
        if (localMember.isInRtcChannel && localMember.isVideoOn) {
          // open video
          muteMyVideo(false)
        }
      } else if (member.uuid == localUserUuid && localMember.isInRtcChannel && localMember.isVideoOn) {
        // close video
        muteMyVideo(true)
      }
    }
    updateMemberStreamState(isAudio, member, targetMember)
  }

  /** handle member add to blacklist event */
  private fun handleMemberAddToBlacklistEvent(event: MemberAddToBlacklistEvent) {
    // TextUtils.isEmpty also covers null, so events without a user uuid are dropped without any
    // notification.
    if (!TextUtils.isEmpty(event.detail.userUuid)) {
      notifyListenersDelay(MemberAddToBlacklistNotifier(event, this))
    }
  }

  /**
   * Shares the invite path with SIP invites; only the event type differs.
   */
  private fun handleMemberAppInviteStateChangeEvent(
      dispatcher: EventsDispatcher,
      event: MemberAppInviteStateChangeEvent
  ) {
    RoomLog.i("RoomContext", "MemberAppInviteStateChangeEvent: member=${event.detail.member}")
    handleMemberInviteStateChangeEvent(
        dispatcher,
        event.detail.member,
        event.detail.operatorMember
    )
  }

  /** handle invite state change */
  private fun handleMemberInviteStateChangeEvent(
      dispatcher: EventsDispatcher,
      memberInfo: MemberInfo,
      operatorInfo: MemberInfo?
  ) {
    // Adds an unknown invitee with notify false, so no join callback fires for it. Its invite
    // flags are true only when the state is INVITING and the invite type matches. A member that is
    // already known gets only its name and rtcUid overwritten here.
    if (roomData.uid2members[memberInfo.userUuid] == null) {
      RoomLog.i("RoomContext", "MemberInviteStateChangeEvent: member not in room, member=$memberInfo")
      // not in member list, add
      addMembers(
          listOf(
              RoomMemberImpl(
                  userUuid = memberInfo.userUuid,
                  rtcUid = memberInfo.rtcUid,
                  userName = memberInfo.userName,
                  avatar = memberInfo.userIcon,
                  role = findRoleByName(memberInfo.role),
                  clientType = NEClientType.fromValue(
                      memberInfo.clientType?.uppercase(Locale.getDefault())
                  ),
                  ext = null,
                  isInSIPInviting =
                      memberInfo.state == RoomMemberState.INVITING &&
                          memberInfo.inviteType == NERoomMemberInviteType.SIP,
                  isInAppInviting =
                      memberInfo.state == RoomMemberState.INVITING &&
                          memberInfo.inviteType == NERoomMemberInviteType.APP,
                  inviteState = memberInfo.inviteState
              )
          ),
          false
      )
    } else {
      // member already in room, update name and rtc uid
      roomData.uid2members[memberInfo.userUuid]?.name = memberInfo.userName

      roomData.uid2members[memberInfo.userUuid]?.rtcUid = memberInfo.rtcUid
    }
    // If the dispatcher has no editor for this member, the invite state is not recorded. When
    // there is one, the operator's uuid is stored along with the state.
    val editor = dispatcher.getMemberStatesEditor(memberInfo.userUuid, memberInfo.rtcUid)
    if (editor != null) {
      // handle invite state change
      val state =
        MemberStateInfo(
          memberInfo.state == RoomMemberState.INVITING &&
            memberInfo.inviteType == NERoomMemberInviteType.SIP,
          memberInfo.state == RoomMemberState.INVITING &&
            memberInfo.inviteType == NERoomMemberInviteType.APP,
          memberInfo.inviteState,
          operatorInfo?.let { it.userUuid }
        )
      editor.stateInfo = state
    }
  }

  private fun handleMemberPropertyDeleteEvent(
      dispatcher: EventsDispatcher,
      event: MemberPropertyDeleteEvent
  ) {
    val member = event.detail.operated
    // A member without an editor in this dispatcher is skipped silently.
    val editor = dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid) ?: return
    val deleteKey = event.detail.key
    editor.propertyHolder.remove(deleteKey)
  }

  private fun handleMemberPropertyUpdateEvent(
    dispatcher: EventsDispatcher,
    event: MemberPropertyUpdateEvent
  ) {
    val memberStateEditor =
      dispatcher.getMemberStatesEditor(event.detail.operated.userUuid, event.detail.operated.rtcUid)
        ?: return

    // One notifyExt from the mute container is copied into every mute entry that was modified,
    // before each entry is converted.
    val notifyExt = event.detail.properties.mute?.notifyExt

    // putAll merges the keys, so properties missing from the event keep their previous values.
    event.detail.properties.extraProperties?.let { map -> memberStateEditor.propertyHolder.putAll(map) }
    if (event.detail.properties.mute?.chat?.modified == true) {
      // also writes notifyExt into the event's own MuteInfo object before it is converted; only
      // entries flagged modified are applied.
      memberStateEditor.chatMute = convertMuteInfoToMemberMuteInfo(event.detail.properties.mute?.chat!!.also {
        it.notifyExt = notifyExt
      })
    }
    if (event.detail.properties.mute?.audio?.modified == true) {
      memberStateEditor.audioMute = convertMuteInfoToMemberMuteInfo(event.detail.properties.mute?.audio!!.also {
        it.notifyExt = notifyExt
      })
    }
    if (event.detail.properties.mute?.video?.modified == true) {
      memberStateEditor.videoMute = convertMuteInfoToMemberMuteInfo(event.detail.properties.mute?.video!!.also {
        it.notifyExt = notifyExt
      })
    }
  }

  /**
   * true registers networkStateListener and false unregisters it; shutdown passes false.
   */
  @SuppressLint("MissingPermission")
  fun handleNetworkStatusEvents(isObserver: Boolean) {
    if (isObserver) {
      NetworkUtils.registerNetworkStatusChangedListener(networkStateListener)
    } else {
      NetworkUtils.unregisterNetworkStatusChangedListener(networkStateListener)
    }
  }

  /**
   * Entry point for every event from roomEventsFlow. A close event is always handled. When
   * isSelfObserver is true, sequence numbers are ignored and the event's Base64-encoded,
   * gzip-compressed JSON snapshot, if present, replaces the state. Otherwise, an event with
   * sequence curSequence + 1 or -1 is applied, a larger sequence goes to gap handling, and older
   * or duplicate sequences are dropped silently. Example: cur=10 → 11 applies, a second 11 is
   * dropped, 13 opens a gap.
   */
  @Throws(IOException::class)
  fun handleRoomEvents(
    event: RoomEvent
  ) {
    val isSequentialEvent = event is SequenceRoomEvent


    if (isSequentialEvent) {
      RoomLog.i(
        "RoomContext",
        "Handle sequential room event: cur=$curSequence, event=${event.getSimpleName()}-${event.sequence}"
      )
    }

    if (event is RoomClosedEvent) {
      handleCloseEvent(event)
    } else if (isSelfObserver() && isSequentialEvent) {                     // 处于无加入状态
      if (!event.snapshot.isNullOrEmpty()) {
        val snapshot = Base64.decode(event.snapshot, Base64.DEFAULT)
        val jsonString = snapshot.gzipDecompress()
        val roomSnapshotResult =
          Gson().fromJson(jsonString, RoomSnapshotResult::class.java)
        updateRoomData(roomSnapshotResult!!)
      }
    } else if (!isSelfObserver() && isSequentialEvent && (event.sequence == curSequence + 1 || event.sequence == -1)) {
      if (event.sequence != -1) {
        // The cursor is advanced before dispatch, so tryHandlePendingEvents afterwards looks for
        // the event that follows this one. An event with sequence -1 is applied but does not move
        // the cursor.
        updateSequence(event.sequence)
      }

      eventsDispatcherFactory.beginSequential { dispatcher ->
        handleSingleRoomEvent(dispatcher, event)
      }

      tryHandlePendingEvents()
    } else if (!isSelfObserver() && isSequentialEvent && event.sequence > curSequence + 1) {
      handleDiscontinueRoomEvent(event)
    }
  }

  private fun handleRoomExtUpdateEvent(holder: RoomStatesHolder, event: RoomExtUpdateEvent) {
    holder.updateRoomExt(event.detail.ext)
  }

  private fun handleRoomMaxMembersChangeEvent(
    holder: RoomStatesHolder,
    event: RoomMaxMembersChangeEvent
  ) {
    holder.updateRoomMaxMembers(event.detail.maxMembers)
  }

  private fun handleRoomNameUpdateEvent(holder: RoomStatesHolder, event: RoomNameUpdateEvent) {
    holder.updateRoomName(event.detail.roomName)
  }

  /**
   * Each of the listed keys also resets the state that depends on it; deleting "waitingRoom" keeps
   * the other waiting-room fields and only sets enable to false. The key is removed from
   * propertyHolder whatever its name is.
   */
  private fun handleRoomPropertyDeleteEvent(
    holder: RoomStatesHolder,
    event: RoomPropertyDeleteEvent
  ) {
    when (event.detail.key) {
      "record" -> holder.updateRecordId(null, event.getOperatorUuid())
      "wbSharingUuid" -> {
        holder.updateWhiteboardSharingInfo(null, event.getOperatorUuid())
        holder.updateWhiteboardSharingMember()
      }
      "live" -> holder.liveState = null
      "waitingRoom" -> holder.waitingRoomState =
        holder.waitingRoomState.copy(
          enable = false
        )
    }
    holder.propertyHolder.remove(event.detail.key)
  }

  /**
   * Only the fields present in the event are applied; absent ones keep their value. This path
   * passes true to updateRoomBanState, whereas the snapshot path passes false.
   */
  private fun handleRoomPropertyUpdateEvent(
    holder: RoomStatesHolder,
    event: RoomPropertyUpdateEvent
  ) {
    val properties = event.detail.properties

    properties.extraProperties?.let { map -> holder.propertyHolder.putAll(map) }
    properties.wbSharingUuid?.let {
      holder.updateWhiteboardSharingInfo(it.value, event.operatorUuid)
      holder.updateWhiteboardSharingMember()
    }
    properties.live?.let { holder.liveState = it }
    properties.mute?.let {
      holder.updateRoomBanState(it, true)
    }
    if (properties.record != null) {
      holder.updateRecordId(properties.record.recordId, event.operatorUuid)
    }
    properties.waitingRoom?.let { holder.waitingRoomState = it }
  }

  /**
   * Subtracts the delay between the event timestamp and the dispatcher time, in whole seconds.
   * Example: remaining 600, ts 50000, timestamp 20000 → delta 30 → 570. A gap of 1999 ms truncates
   * to 1 s. A missing remaining value becomes -1.
   */
  private fun handleRoomRemainingSecondsRenewEvent(
    dispatcher: EventsDispatcher,
    event: RoomRemainingSecondsRenewEvent
  ) {
    if (dispatcher.ts != null && event.timestamp != null) {
      val deltaTs = (dispatcher.ts!! - event.timestamp!!) / 1000
      roomData.remainingSeconds =
        if (event.renewData.remainingSeconds != null) event.renewData.remainingSeconds!! - deltaTs else -1
    } else {
      roomData.remainingSeconds = event.renewData.remainingSeconds ?: -1
    }
  }

  /**
   * Uses the same rule as adding to the blacklist: an empty or null uuid produces no notification.
   */
  private fun handleMemberRemoveFromBlacklistEvent(event: MemberRemoveFromBlacklistEvent) {
    if (TextUtils.isEmpty(event.detail.userUuid)) {
      return
    }
    notifyListenersDelay(MemberRemoveFromBlacklistNotifier(event, this))
  }

  private fun handleMemberStreamDeleteEvent(
    dispatcher: EventsDispatcher,
    event: MemberStreamDeleteEvent
  ) {
    // Example: streamType "audio" records the operator and turns audio off. Unknown type strings
    // are ignored. subVideo and subAudio share the screen-share operator record.
    val memberStatesEditor = dispatcher.getMemberStatesEditor(
      event.detail.member.userUuid,
      event.detail.member.rtcUid
    ) ?: return
    val operatorUuid = event.detail.operator.userUuid
    when (event.detail.streamType) {
      "audio" -> {
        memberStatesEditor.audioStateOperatorRecord.set(false, operatorUuid)
        memberStatesEditor.isAudioOn = false
      }
      "video" -> {
        memberStatesEditor.videoStateOperatorRecord.set(false, operatorUuid)
        memberStatesEditor.isVideoOn = false
      }
      "subVideo" -> {
        memberStatesEditor.screenShareStateOperatorRecord.set(false, operatorUuid)
        memberStatesEditor.isSharingScreen = false
      }
      "subAudio" -> {
        memberStatesEditor.screenShareStateOperatorRecord.set(false, operatorUuid)
        memberStatesEditor.isSharingSystemAudio = false
      }
    }
  }

  private fun handleMemberStreamResetEvent(
    dispatcher: EventsDispatcher,
    event: MemberStreamResetEvent
  ) {
    // Every stream is turned off and every operator record is cleared, whatever the member's
    // current state.
    val memberStatesEditor = dispatcher.getMemberStatesEditor(
      event.detail.member.userUuid,
      event.detail.member.rtcUid
    ) ?: return
    memberStatesEditor.audioStateOperatorRecord.clear()
    memberStatesEditor.isAudioOn = false

    memberStatesEditor.videoStateOperatorRecord.clear()
    memberStatesEditor.isVideoOn = false

    memberStatesEditor.screenShareStateOperatorRecord.clear()
    memberStatesEditor.isSharingScreen = false
    memberStatesEditor.isSharingSystemAudio = false
  }

  private fun handleMemberStreamUpdateEvent(
    dispatcher: EventsDispatcher,
    event: MemberStreamUpdateEvent
  ) {
    // Only streams that are non-null in the event are touched. Each touched stream records its
    // operator before its on/off flag is set.
    val memberStatesEditor = dispatcher.getMemberStatesEditor(
      event.detail.member.userUuid,
      event.detail.member.rtcUid
    ) ?: return
    val operatorUuid = event.detail.operator.userUuid
    val streams = event.detail.streams
    if (streams.audio != null) {
      memberStatesEditor.audioStateOperatorRecord.set(
        streams.isAudioOn(),
        operatorUuid
      )
      memberStatesEditor.isAudioOn = streams.isAudioOn()
    }
    if (streams.video != null) {
      memberStatesEditor.videoStateOperatorRecord.set(
        streams.isVideoOn(),
        operatorUuid
      )
      memberStatesEditor.isVideoOn = streams.isVideoOn()
    }
    if (streams.subVideo != null) {
      memberStatesEditor.screenShareStateOperatorRecord.set(
        streams.isSubVideoOn(),
        operatorUuid
      )
      memberStatesEditor.isSharingScreen = streams.isSubVideoOn()
    }
    if (streams.subAudio != null) {
      memberStatesEditor.screenShareStateOperatorRecord.set(
        streams.isSubAudioOn(),
        operatorUuid
      )
      memberStatesEditor.isSharingSystemAudio = streams.isSubAudioOn()
    }
  }

  private fun handleMemberSIPInviteStateChangeEvent(
    dispatcher: EventsDispatcher,
    event: MemberSIPInviteStateChangeEvent
  ) {
    RoomLog.i("RoomContext", "MemberSIPInviteStateChangeEvent: member=${event.detail.member}")
    handleMemberInviteStateChangeEvent(dispatcher, event.detail.member, event.detail.operatorMember)
  }

  /**
   * Checks run in this order: not the local user → ignore; an observer switch is in progress →
   * ignore; the event names a different device → ignore; MOVE_TO_WAITING_ROOM → waiting room.
   * Anything else shuts the room down: SELF_KICK gives KICK_BY_SELF, another operator gives
   * KICK_OUT, otherwise LEAVE_BY_SELF.
   */
  private fun handleSelfLeaveEvent(info: MemberLeaveInfo, operatorUuid: String) {
    if (info.userUuid != localUserUuid) return

    RoomLog.w(
      "RoomContext",
      "self leave reason: ${info.reason}, isSelfObserver = ${isSelfObserver()}"
    )

    // 本地切换主播和观众，停用基本能力
    if (isChangingObserver) {
      return
    }

    // An event without a deviceId is treated as applying to this device.
    if (info.reason?.deviceId != null) {
      if (info.reason?.deviceId != DeviceId.value) {
        // 自己其他设备被踢 自己这里忽略
        return
      }
    }

    if (info.reason?.type == "MOVE_TO_WAITING_ROOM") {
      handleSelfPuttedInWaitingRoom()
    } else {
      shutdown(
        when {
          info.reason?.type == "SELF_KICK" -> {
            NERoomEndReason.KICK_BY_SELF
          }
          operatorUuid != localUserUuid -> {
            NERoomEndReason.KICK_OUT
          }
          else -> {
            NERoomEndReason.LEAVE_BY_SELF
          }
        }
      )
    }
  }

  private fun handleSelfPuttedInWaitingRoom() {
    RoomLog.i("RoomContext", "Handle self putted in waiting room")

    // Move to waiting room
    localMember.updateMyWaitingRoomState(1, 1)
    // Cleared so that remembered RTC joins cannot mark members as in-channel once they are added
    // again after admission.
    roomData.pendingJoinedRtcIds.clear()

    // Members are dropped straight from the maps rather than through removeMembers, so listeners
    // receive no removal callbacks for them.
    roomData.uid2members.removeWhen { uid, _ -> uid != localUserUuid }
    roomData.rtcId2members.removeWhen { rtcUid, _ -> rtcUid != localMember.rtcUid }

    // Leave chatroom and local RTC channel
    chatController.leaveChatroom()
    rtcController.leaveLocalRtcChannel()

  }

  /**
   * Shared by in-order handling and replay. Once closed, every event is ignored. Events that are
   * neither sequence events nor close events, and sequence types not listed below, fall through
   * without any effect.
   */
  internal fun handleSingleRoomEvent(dispatcher: EventsDispatcher, event: RoomEvent) {
    if (closed) {
      RoomLog.w("RoomContext", "ignore room event due to closed: $event")
      return
    }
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
          // Member creation goes through the dispatcher so joins are applied together with the
          // other state edits of this dispatch.
          dispatcher.addMembers(event.detail.members.map { createMember(it) })
        }
        is MemberLeaveRoomEvent -> {
          // the local user leaving is handled separately from other members
          val selfLeaveInfo = event.detail.members.firstOrNull {
            it.userUuid == localUserUuid
          }
          // When the local user is among the leavers, only the self-leave path runs; other members
          // in the same event are not removed.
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
              ?.isInChatroom = true
          }
        }
        is MemberLeaveChatroomEvent -> {
          for (member in event.detail.members) {
            dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid)
              ?.isInChatroom = false
          }
        }
        is MemberJoinRtcChannelEvent -> {
          for (member in event.detail.members) {
            dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid)
              ?.isInRtcChannelOnServerSide = true
          }
        }
        is MemberLeaveRtcChannelEvent -> {
          for (member in event.detail.members) {
            dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid)
              ?.isInRtcChannelOnServerSide = false
          }
        }
        is MemberStreamUpdateEvent -> handleMemberStreamUpdateEvent(dispatcher, event)
        is MemberStreamDeleteEvent -> handleMemberStreamDeleteEvent(dispatcher, event)
        is MemberStreamResetEvent -> handleMemberStreamResetEvent(dispatcher, event)
        is MemberRoleChangeEvent -> {
          val member = event.detail.member
          // An unknown role name becomes RoomRole.UNDEFINE. A member without an editor is skipped.
          dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid)
            ?.role = findRoleByName(event.detail.role)
        }
        is MemberNameChangeEvent -> {
          val member = event.detail.member
          // The operator is written before the name. Each statement looks the editor up again, and
          // each lookup is a no-op for an unknown member.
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

  /**
   * Screen sharing is cleared on each member before it is unmapped, by uuid and by rtcUid string.
   * Members not present in the maps are still included in the removal notification.
   */
  internal fun removeMembers(members: List<RoomMemberImpl>) {
    if (members.isEmpty()) {
      return
    }
    RoomLog.i("RoomContext", "remove members: ${members.joinToString { it.userUuid }}")
    members.forEach {
      it.isSharingScreen = false
      roomData.uid2members.remove(it.userUuid)
      if (it.rtcUid != null) {
        roomData.rtcId2members.remove(it.rtcUid.toString())
      }
    }
    notifyListenersDelay(RemoveMembersNotifier(members))
  }

  /**
   * Handles non-sequence events always and sequence events only above startSequence; a null start
   * handles everything. Example: cur=10 with events 9, 10, 11, 12 → 11 and 12 are handled and cur
   * becomes 12. A non-empty list must contain a SequenceRoomEvent, or last throws.
   */
  private fun replayRoomEvents(events: List<RoomEvent>, startSequence: Long? = null) {
    if (events.isNotEmpty()) {
      RoomLog.i(
        "RoomContext",
        "start replay room events: size=${events.size}, events=${
        events.joinToString(" -> ") { it.javaClass.simpleName }
        }"
      )
      val elapsedRealtime = SystemClock.elapsedRealtime()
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
      updateSequence((events.last { it is SequenceRoomEvent } as SequenceRoomEvent).sequence)
      RoomLog.i(
        "RoomContext",
        "Finish replay room events: curSeq=$curSequence, latestSeq=$latestSequence, " +
          "elapsed=${SystemClock.elapsedRealtime() - elapsedRealtime}ms"
      )
    }
  }

  /**
   * The key is whatever reason string fetchSnapshot received.
   */
  private fun incrementFetchCount(memberUuid: String) {
    fetchSnapshotCounts[memberUuid] = (fetchSnapshotCounts[memberUuid] ?: 0) + 1
  }

  internal fun isMemberWhiteboardSharing(userUuid: String): Boolean {
    return roomData.whiteboardSharingUuid == userUuid
  }

  private inline fun <reified T : RetrofitRepository<*>> ofRepo(): T {
    return RepositoryCenter.ofRepo(T::class.java, authorizationProvider)
  }

  /**
   * Logged once, from shutdown, to summarise how event ordering behaved over the room's lifetime.
   */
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

  /**
   * Calls listeners synchronously on the current thread.
   */
  private fun notifyListeners(action: (NERoomListener) -> Unit) {
    roomListenerRegistry.notifyListeners(action)
  }

  private fun notifyRoomConnectState() {
    // Runs for every write to isRoomConnected, so listeners may be told the same state more than
    // once.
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

  /**
   * Wraps the listener call in postLaunch instead of calling listeners inline, so handlers can
   * finish their state changes before any listener runs.
   */
  internal fun notifyListenersDelay(action: (NERoomListener) -> Unit) {
    postLaunch { notifyListeners(action) }
  }

  private fun muteMyAudio(mute: Boolean) {
    // Fire-and-forget: the completion lambda ignores the result, and any failure is only visible
    // inside the RTC controller.
    rtcController.invokeMuteMyAudioInner(false, mute) { _, _, _ -> }
  }

  private fun muteMyVideo(mute: Boolean) {
    rtcController.invokeMuteMyVideoInner(mute) { _, _, _ -> }
  }

  /**
   * Built fresh on each call with the current joinResult's common params, then reported at once.
   */
  internal fun reportAVStateChanged(type: String, mute: Boolean) {
    val event = IntervalEvent("RoomKit_av_state_changed")
    event.addCommonParams(joinResult)
    event.addParam("type", type)
    event.addParam("mute", mute)
    RoomReporter.reportEvent(event)
  }

  /**
   * Compares the local role name with the fixed role string that changeMemberRole and
   * changeMyObserverRole also check.
   */
  private fun isSelfObserver(): Boolean {
    return TextUtils.equals(localUserRole, "2E57BC78A5854B26AD3C")
  }

  /**
   * Takes ownership of roomEndEvent and clears the field first, so a second call finds null and
   * reports nothing.
   */
  private fun reportRoomEnd(reason: NERoomEndReason, resultCode: Int = 0) {
    val event = roomEndEvent
    roomEndEvent = null
    if (event != null) {
      event.setResult(resultCode)
      event.addParam("reason", reason.getCamelCaseName())
      RoomReporter.reportEvent(event)
    }
  }

  /**
   * A new timer starts only when no fetch is running and the previous timer has finished, so the
   * timeout counts from the first unresolved gap. Example with eventBuffMillis 300: if events are
   * still buffered 300 ms later, a snapshot fetch starts; otherwise the gap is counted as
   * resolved.
   */
  private fun scheduleCheckPendingEventsJob(reason: String) {
    val notScheduled = checkPendingEventsJob.let {
      !isFetchingSnapshot.get() && (it == null || it.isCompleted)
    }
    RoomLog.w(TAG, "Schedule check pending events: reason=$reason, canSchedule=$notScheduled")
    if (!notScheduled) {
      return
    }

    val job = lifeCycleScope.launch {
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

  /**
   * The snapshot from the join flow is handed to StartupTask, which runs inside launch.
   */
  private fun startup(roomSnapshot: RoomSnapshotResult?) {
    launch {
      StartupTask(roomSnapshot, this@RoomContextImpl)()
    }
  }

  /**
   * closed is set first, so any re-entrant call and every later event returns early. The close
   * callback runs before listeners, controllers and lifeCycleScope are torn down. Listeners are
   * told onRoomEnded last and then cleared. leaveRoom and endRoom pass false so they can report
   * the end themselves once the server call returns.
   */
  internal fun shutdown(reason: NERoomEndReason, needReportRoomEnd: Boolean = true) {
    if (closed) {
      return
    }
    closed = true
    RoomLog.i(TAG, "close room: reason=$reason")
    ensureRoomEndEvent().beginStep("cleanup")
    outputStatistics()
    onCloseCallback.invoke(this)
    rtcStatsHelper?.stopListeningRtcStatsEvent()
    rtcStatsHelper = null
    handleAuthEvents(false)
    handleImEvents(false)
    handleNetworkStatusEvents(false)
    destroyables.forEach { it.destroy() }
    destroyables.clear()
    lifeCycleScope.cancel()

    // Closes the cleanup step begun at the top of this method, unless a later step has become
    // current.
    val currentStep = ensureRoomEndEvent().currentStep()
    if (currentStep != null) {
      currentStep.setResult(0)
    }
    if (needReportRoomEnd) {
      reportRoomEnd(reason)
    }

    roomListenerRegistry.notifyListeners { notifier ->
      notifier.onRoomEnded(reason)
    }
    roomListenerRegistry.clear()
  }

  /**
   * Each call launches another collector in lifeCycleScope, so calling it twice would handle every
   * event twice. Collection stops when shutdown cancels the scope.
   */
  internal fun startListeningRoomEvents() {
    lifeCycleScope.launch {
      roomEventsFlow.onEach { event ->
        handleRoomEvents(event)
      }.collect()
    }
  }

  // Replays the pending events that directly follow curSequence, dropping stale ones
  private fun tryHandlePendingEvents() {
    if (pendingEvents.size() > 0) {
      val eventsToHandle = mutableListOf<RoomEvent>()
      run loop@{
        // Example with cur=5 and pending {4, 6, 7, 9}: 4 is dropped as stale, 6 and 7 are taken,
        // and the loop stops at 9. Event 9 stays buffered and the timer is scheduled, then 6 and 7
        // are replayed and curSequence becomes 7.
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
      val size = pendingEvents.size()
      if (size > 0) {
        // Scheduling does nothing while a previous timer is still running, so the original
        // deadline stays in force.
        scheduleCheckPendingEventsJob("PendingEventsNotEmpty($size)")
      } else {
        unscheduleCheckPendingEventsJob()
        ++successfulPendingCounts
      }
      if (eventsToHandle.isNotEmpty()) {
        maxReplayEventsSize = maxReplayEventsSize.coerceAtLeast(eventsToHandle.size)
        ++successfulReplayCounts
        replayRoomEvents(eventsToHandle)
      }
    }
  }

  /**
   * The room counts as connected only while both IM and RTC are connected.
   */
  private fun updateRoomConnectState() {
    isRoomConnected = isIMConnected && isRtcConnected
  }

  /**
   * The RTC key, RTC token and the two auth values are copied separately because updateMemberInfo
   * only transfers RoomMemberImpl fields.
   */
  private fun updateLocalMemberInfo(localMember: LocalMember) {
    updateMemberInfo(this.localMember, createMember(localMember))
    this.localMember.apply {
      this.rtcKey = localMember.rtcKey
      this.rtcToken = localMember.rtcToken
      this.wbAuth = localMember.wbAuth
      this.annotationAuth = localMember.annotationAuth
    }
  }

  /**
   * Copies the new member's state onto the existing object so references held elsewhere stay
   * valid. A changed rtcUid re-indexes rtcId2members and consumes any pending RTC join for the new
   * id. Invite state is replaced and its operator is left null. If the local member moves into the
   * waiting room, the waiting-room handling runs.
   */
  private fun updateMemberInfo(oldMember: RoomMemberImpl, newMember: RoomMemberImpl) {
    val rtcUid = newMember.rtcUid
    if (oldMember.rtcUid != rtcUid) {
      roomData.rtcId2members.remove(oldMember.rtcUid.toString())
      if (rtcUid != null) {
        roomData.rtcId2members[rtcUid] = oldMember
      }
      oldMember.rtcUid = rtcUid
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
      if (!oldMember.isInWaitingRoom && newMember.isInWaitingRoom) {
        handleSelfPuttedInWaitingRoom()
      }
    }
  }

  /**
   * Turns audio (or video) off for every member whose stream is on, when targetMember is null, or
   * only for the member whose uuid matches. Each change is recorded with the operator's uuid, or
   * an empty string when there is no operator.
   */
  private fun updateMemberStreamState(
    updateAudioState: Boolean,
    targetMember: NERoomMember?,
    operatorMember: NERoomMember?
  ) {
    val offAudioMembers = mutableListOf<RoomMemberImpl>()
    val offVideoMembers = mutableListOf<RoomMemberImpl>()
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

  /**
   * A snapshot older than latestSequence is ignored, while an equal one is applied. Example:
   * latest=20 → 18 is rejected and 20 is accepted. Members in the snapshot are updated or added,
   * and members missing from it are removed. handleEvents controls only join notifications;
   * removals always notify.
   */
  internal fun updateRoomData(roomSnapshot: RoomSnapshotResult, handleEvents: Boolean = true) {
    val sequence = roomSnapshot.sequence
    val currentSequence = latestSequence
    if (sequence < currentSequence) {
      RoomLog.w(
        TAG,
        "illegal sequence, cur=$curSequence, latest=$latestSequence, actual=${sequence}"
      )
      return
    }
    RoomLog.i(TAG, "update room data")
    // Moves the cursor only forward, so applying a snapshot equal to curSequence leaves it
    // unchanged.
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
    // Map.minus builds a new map of the members the snapshot no longer lists. The local uuid is
    // excluded, so a snapshot never removes the local member.
    val removedMembers: List<RoomMemberImpl> =
      (roomData.uid2members.minus(
        members.map { it.userUuid }
      ).minus(listOf(localUserUuid))).values.toList()
    addMembers(addedMembers, handleEvents)
    removeMembers(removedMembers)
    roomData.updateWhiteboardSharingMember()
    handleLocalMemberPermissions(localMember)
  }


  /**
   * Overwrites room-level state from a snapshot. liveState, extra properties, whiteboard sharing,
   * ban state and record id are replaced even when absent. The optional blocks further down keep
   * their previous values when absent. The live password is carried over: the current liveState
   * takes the snapshot password first, and the new liveState then copies it across.
   */
  private fun updateRoomInfo(roomDetail: RoomDetail) {
    with(roomData) {
      roomName = roomDetail.roomName
      password = roomDetail.password
      liveState?.password = roomDetail.livePassword
      updateRoomExt(roomDetail.ext)
      remainingSeconds = roomDetail.remainingSeconds ?: -1
      liveState = roomDetail.properties.live?.apply {
        password = liveState?.password
      }
      rtcCid = roomDetail.rtcCid
      maxMembers = roomDetail.maxMembers ?: -1
      eventBuffMillis = roomDetail.eventBuffMillis ?: 0
      updateWhiteboardSharingInfo(roomDetail.properties.wbSharingUuid?.value,null)
      updateRoomBanState(roomDetail.properties.mute, false)
      propertyHolder.reset(roomDetail.properties.extraProperties)
      updateRecordId(roomDetail.properties.record?.recordId, null)
      roomDetail.properties.rtc?.let {
        rtcStartTime = it.startTime
      }
      roomDetail.properties.waitingRoom?.let {
        waitingRoomState = it
      }

      roomDetail.properties.whiteboard?.let {
        whiteboardChannelName = it.channelName
      }

      roomDetail.properties.annotation?.let {
        annotationChannelName = it.channelName
      }
      roomDetail.properties.roomSeat?.let {
        seatState = it
      }
      roomDetail.properties.roomProfile?.let {
        roomProfileState = it
      }
      roomDetail.properties.chatroom?.let {
        chatroomState = it
      }
    }
  }


  override fun addRoomListener(listener: NERoomListener) {
    roomListenerRegistry.addListener(listener)
  }

  /**
   * The helper is created on first use and reused afterwards; it is released only by shutdown.
   */
  override fun addRtcStatsListener(listener: NERoomRtcStatsListener) {
    RoomLog.api("RoomContext", "addRtcStatsListener,listener:$listener")
    if (rtcStatsHelper == null) {
      rtcStatsHelper = RtcStatsHelper(roomData)
    }
    rtcStatsHelper?.addRtcStatsListener(listener)
  }


  override fun addToBlacklist(userUuid: String, notifyExt: String, callback: NECallback<Unit?>?) {
    RoomLog.api("RoomContext", "addToBlacklist userUuid = $userUuid,notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      roomRepository.addToBlacklist(roomUuid, targetUserUuid = userUuid, notifyExt)
    }
  }

  /**
   * muteRoom takes three positional flags: banRoomChat sets the first, banRoomVideo the second and
   * banRoomAudio the third. The unban methods follow the same layout with cancelMuteRoom.
   */
  override fun banRoomAudio(notifyExt: String, callback: NECallback<Unit?>?) {
    RoomLog.api("RoomContext", "banRoomAudio ,notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      roomRepository.muteRoom(roomUuid, null, null, true, notifyExt)
    }
  }

  override fun banRoomChat(notifyExt: String, callback: NECallback<Unit?>?) {
    RoomLog.api("RoomContext", "banRoomChat notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      roomRepository.muteRoom(roomUuid, true, null, null, notifyExt)
    }
  }

  override fun banRoomVideo(notifyExt: String, callback: NECallback<Unit?>?) {
    RoomLog.api("RoomContext", "banRoomVideo ,notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      roomRepository.muteRoom(roomUuid, null, true, null, notifyExt)
    }
  }

  override fun changeMemberName(
    userUuid: String,
    name: String,
    callback: NECallback<Unit?>
  ) {
    RoomLog.api("RoomContext", "changeMemberName uuid: $userUuid name: $name")
    val event = ApiEvent("changeMemberName")
    event.addParam("userUuid", userUuid)
    event.addParam("name", name)
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      roomRepository.changeMemberInfo(roomUuid, targetUserUuid = userUuid, name = name)
    }
  }

  /**
   * If the local user moves into or out of the fixed role string, the call is routed to
   * changeMyObserverRole, which rejoins the room. Every other change is a plain member-info update
   * on the server.
   */
  override fun changeMemberRole(
    userUuid: String,
    role: String,
    callback: NECallback<Unit?>
  ) {
    RoomLog.api("RoomContext", "changeMemberRole: $userUuid $role")
    val event = ApiEvent("changeMemberRole")
    event.addParam("userUuid", userUuid)
    event.addParam("role", role)
    val apiCallback = ApiEventCallback(roomApiReporter, event, callback)
    if (userUuid == localUserUuid) {
      if (localUserRole == "2E57BC78A5854B26AD3C" || role == "2E57BC78A5854B26AD3C") {
        changeMyObserverRole(role, apiCallback)
        return
      }
    }
    launch(apiCallback){
      roomRepository.changeMemberInfo(roomUuid, targetUserUuid = userUuid, role = role)
    }
  }

  override fun changeMembersRole(userRoleMap: Map<String, String>, callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "changeMembersRole: $userRoleMap")
    val event = ApiEvent("changeMembersRole").also {
      // The map is serialised to JSON so the report carries it as a single parameter.
      it.addParam("userRoleMap", Gson().toJson(userRoleMap))
    }
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      roomRepository.changeMembersRole(roomUuid, userRoleMap)
    }
  }

  override fun changeMyExt(ext: String, callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "changeMyExt: $ext")
    val event = ApiEvent("changeMyExt").also {
      it.addParam("ext", ext)
    }
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      roomRepository.changeMemberInfo(roomUuid, localUserUuid, ext = ext)
    }
  }

  override fun changeMyName(name: String, callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "changeMyName: $name")
    val event = ApiEvent("changeMyName").also {
      it.addParam("name", name)
    }
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      roomRepository.changeMemberInfo(roomUuid, localUserUuid, name)
    }
  }

  /**
   * Only the server is changed here; the local roomExt and room name change when the matching room
   * event or a snapshot is applied.
   */
  override fun changeRoomExt(roomExt: String, callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "changeRoomExt roomExt = $roomExt")
    val event = ApiEvent("changeRoomExt")
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      roomRepository.changeRoomExt(roomUuid, roomExt)
    }
  }

  override fun changeRoomName(roomName: String, callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "changeRoomName roomName = $roomName")
    val event = ApiEvent("changeRoomName")
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      roomRepository.changeRoomName(roomUuid, roomName)
    }
  }

  override fun deleteMemberProperty(userUuid: String, key: String, callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "deleteMemberProperty: $userUuid $key")
    val event = ApiEvent("deleteMemberProperty").also {
      it.addParam("userUuid", userUuid)
      it.addParam("key", key)
    }
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      roomRepository.deleteMemberProperty(roomUuid, userUuid, key)
    }
  }

  override fun deleteRoomProperty(key: String, callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "deleteRoomProperty: $key")
    val event = ApiEvent("deleteRoomProperty").also {
      it.addParam("key", key)
    }
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      roomRepository.deleteRoomProperty(roomUuid, key)
    }
  }

  override fun enableRoomBlacklist(enable: Boolean, callback: NECallback<Unit?>?) {
    RoomLog.api(
      "RoomContext",
      "enableRoomBlacklist userUuid = $enable,callback = $callback"
    )
    launch(callback) {
      roomRepository.enableRoomBlacklist(
        roomUuid,
        enable
      )
    }
  }

  /**
   * With isForce, the room is shut down locally first without reporting, and then the server is
   * asked to end it. The end is reported here when the call was forced or failed, with
   * LEAVE_BY_SELF or CLOSE_BY_MEMBER respectively. A successful unforced end leaves the same
   * roomEndEvent for shutdown to report when it runs.
   */
  override fun endRoom(isForce: Boolean, callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "end room")
    val event = ApiEvent("endRoom").also {
      it.addParam("isForce", isForce)
    }
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      val ensureRoomEndEvent = ensureRoomEndEvent()
      if (isForce) {
        shutdown(NERoomEndReason.LEAVE_BY_SELF, false)
      }
      ensureRoomEndEvent.beginStep("server_end")
      val endResult = roomRepository.endRoom(roomUuid)
      ensureRoomEndEvent.currentStep()?.setResult(endResult)
      if (isForce || !endResult.isSuccess) {
        reportRoomEnd(
          if (isForce) {
            NERoomEndReason.LEAVE_BY_SELF
          } else {
            NERoomEndReason.CLOSE_BY_MEMBER
          },
          endResult.code
        )
      }
      endResult
    }
  }

  override fun getBlacklist(
    pageNum: Int,
    pageSize: Int,
    callback: NECallback<List<NERoomBlacklistMember>?>
  ) {
    RoomLog.api("RoomContext", "getBlackList ,callback = $callback")
    launch(callback) {
      val list = mutableListOf<NERoomBlacklistMember>()
      val result = roomRepository.getBlacklist(roomUuid, pageNum, pageSize)
      // A null response body leaves the list empty, but the server's code and message are still
      // passed through.
      result.data?.blacklist?.onEach {
        list.add(NERoomBlacklistMember(it.userUuid, it.userName))
      }
      return@launch NEResult(result.code, data = list, msg = result.msg)
    }
  }

  override val inAppInvitingMembers: List<NERoomMember>
    get() = roomData.uid2members.values.filter { it.isInAppInviting }

  override val inSIPInvitingMembers: List<NERoomMember>
    get() = roomData.uid2members.values.filter { it.isInSIPInviting }

  override val password: String
    get() = roomData.password.orEmpty()

  /**
   * Excludes SIP and app invitees as well as the local user, so it lists only remote members who
   * have actually joined.
   */
  override val remoteMembers: List<NERoomMember>
    get() = roomData.uid2members.values.filter {
      it.isInSIPInviting.not() && it.isInAppInviting.not() && it.userUuid != localUserUuid
    }

  override fun getRoomProperties(): Map<String, String> {
    // Stored entries wrap each value, and only that inner value is exposed.
    return roomData.propertyHolder.value.mapValues { it.value.value }
  }

  override val sipCid: String?
    get() = roomData.sip?.sipCid

  /**
   * The short form never resigns the caller's role.
   */
  override fun handOverMyRole(userUuid: String, callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "handOverMyRole: $userUuid ${localUserRole}")
    handOverMyRole(userUuid, false, callback)
  }

  override fun isAnnotationEnabled(): Boolean {
    return roomData.isAnnotationEnabled
  }

  override fun isCloudRecording(): Boolean {
    return roomData.cloudRecordId.isNullOrEmpty().not()
  }

  override fun isInWaitingRoom(): Boolean {
    return localMember.isInWaitingRoom
  }

  override fun isRoomAudioBanned(): Boolean {
    return roomData.roomAudioMute?.mute == true
  }

  override fun isRoomBlackListEnabled(): Boolean {
    return roomData.isRoomBlacklistEnabled
  }

  override fun isRoomChatBanned(): Boolean {
    return roomData.roomChatMute?.mute == true
  }

  override fun isRoomLocked(): Boolean {
    return roomData.isLocked
  }

  override fun isRoomVideoBanned(): Boolean {
    return roomData.roomVideoMute?.mute == true
  }

  override fun kickMemberOut(userUuid: String, toBlacklist: Boolean, callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "kickMemberOut: $userUuid toBlacklist: $toBlacklist")
    val event = ApiEvent("kickMemberOut")
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      roomRepository.deleteMember(roomUuid, userUuid, toBlacklist)
    }
  }

  /**
   * Shuts down locally before contacting the server, so listeners see the room end immediately.
   * The server then removes agentUser if one was given, otherwise the local user. The room end is
   * reported with the server's result code whatever that result is.
   */
  override fun leaveRoom(callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "leave room")
    val event = ApiEvent("leaveRoom")
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      val roomEndEvent = ensureRoomEndEvent()
      shutdown(NERoomEndReason.LEAVE_BY_SELF, false)
      roomEndEvent.beginStep("server_leave")
      val result = roomRepository.deleteMember(roomUuid, agentUser?:localUserUuid, false)
      roomEndEvent.currentStep()?.setResult(result)
      reportRoomEnd(NERoomEndReason.LEAVE_BY_SELF, result.code)
      result
    }
  }

  override fun lockRoom(callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "lock room")
    val event = ApiEvent("lockRoom")
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      // Locking writes a "lock" property with value 1, and unlockRoom deletes that property.
      roomRepository.updateRoomProperty(roomUuid, "lock", mapOf("value" to 1))
    }
  }

  /**
   * Sequences are reset first so that the new snapshot passes the check in updateRoomData.
   * Example: with latestSequence 50, a fresh snapshot at 3 would otherwise be rejected. On success
   * the local credentials, the room state and the member list are rebuilt, and the waiting-room
   * chatroom is left.
   */
  override fun rejoinAfterAdmittedToRoom(callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "rejoinAfterAdmittedToRoom")
    val event = ApiEvent("rejoinAfterAdmittedToRoom")
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      resetSequence()
      val result = roomRepository.joinRoomV2(params, options)
      val data = result.data
      if (result.isSuccess && data != null) {
        joinResult = JoinRoomResult(data.member, data.room)
        updateLocalMemberInfo(joinResult!!.member)
        updateRoomData(RoomSnapshotResult(data.sequence, Snapshot(data.room, data.members)), true)
        chatController.leaveChatroom(NEChatroomType.WAITING_ROOM, null)
      }
      result.castUnit()
    }
  }

  override fun removeFromBlacklist(
      userUuid: String,
      notifyExt: String,
      callback: NECallback<Unit?>?
  ) {
    RoomLog.api(
        "RoomContext",
        "removeFromBlacklist userUuid = $userUuid,notifyExt = $notifyExt,callback = $callback"
    )
    launch(callback) { roomRepository.removeFromBlacklist(roomUuid, userUuid, notifyExt) }
  }

  override fun removeRoomListener(listener: NERoomListener) {
    roomListenerRegistry.removeListener(listener)
  }

  override fun removeRtcStatsListener(listener: NERoomRtcStatsListener) {
    RoomLog.api("RoomContext", "removeRtcStatsListener,listener:$listener")
    rtcStatsHelper?.removeRtcStatsListener(listener)
  }

  override fun startCloudRecord(callback: NECallback<Unit?>) {
    // The server takes "open" to start recording, and stopCloudRecord sends "close".
    launch(callback) { roomRepository.updateCloudRecordState(roomUuid, "open") }
  }

  override fun stopCloudRecord(callback: NECallback<Unit?>) {
    launch(callback) {
      roomRepository.updateCloudRecordState(roomUuid, "close")
    }
  }

  override fun unbanRoomAudio(notifyExt: String, callback: NECallback<Unit?>?) {
    RoomLog.api("RoomContext", "unbanRoomAudio ,notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      roomRepository.cancelMuteRoom(roomUuid, null, null, true, notifyExt)
    }
  }

  override fun unbanRoomChat(notifyExt: String, callback: NECallback<Unit?>?) {
    RoomLog.api("RoomContext", "unbanRoomChat notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      roomRepository.cancelMuteRoom(roomUuid, true, null, null, notifyExt)
    }
  }

  override fun unbanRoomVideo(notifyExt: String, callback: NECallback<Unit?>?) {
    RoomLog.api("RoomContext", "unbanRoomVideo ,notifyExt = $notifyExt,callback = $callback")
    launch(callback) {
      roomRepository.cancelMuteRoom(roomUuid, null, true, null, notifyExt)
    }
  }

  override fun unlockRoom(callback: NECallback<Unit?>) {
    RoomLog.api("RoomContext", "unlock room")
    val apiEvent = ApiEvent("unlockRoom")
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      roomRepository.deleteRoomProperty(roomUuid, "lock")
    }
  }

  override fun updateMemberProperty(
      userUuid: String,
      key: String,
      value: String,
      callback: NECallback<Unit?>
  ) {
    RoomLog.api("RoomContext", "updateMemberProperty: $userUuid $key $value")
    val apiEvent = ApiEvent("updateMemberProperty")
    apiEvent.addParam("userUuid", userUuid)
    apiEvent.addParam("key", key)
    apiEvent.addParam("value", value)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {

      // The value is wrapped as {"value": value}, the same layout the room-property methods use.
      roomRepository
          .updateMemberProperty(roomUuid, userUuid, key, mapOf("value" to value))
    }
  }

  override fun updateRoomProperty(
      key: String,
      value: String,
      associatedUserUuid: String?,
      callback: NECallback<Unit?>
  ) {
    RoomLog.api("RoomContext", "updateRoomProperty: $key $value $associatedUserUuid")
    val apiEvent = ApiEvent("updateRoomProperty")
    apiEvent.addParam("key", key)
    apiEvent.addParam("value", value)
    apiEvent.addParam("associatedUserUuid", associatedUserUuid)
    // associatedUserUuid may be null and is passed to the server as given.
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      roomRepository
          .updateRoomProperty(roomUuid, key, mapOf("value" to value), associatedUserUuid)
    }
  }

  override fun handOverMyRole(
    userUuid: String,
    resign: Boolean,
    callback: NECallback<Unit?>,
  ) {
    RoomLog.api(TAG, "handOverMyRole: $userUuid ${localUserRole} $resign")
    val event = ApiEvent("handOverMyRole")
    event.addParam("userUuid", userUuid)
    launch(ApiEventCallback(roomApiReporter, event, callback)) {
      roomRepository.handOverMyRole(roomUuid, userUuid, resign)
    }
  }

  /**
   * Returns both cursors to the pre-baseline state, so gaps are ignored and any snapshot is
   * accepted.
   */
  private fun resetSequence() {
    curSequence = -1
    latestSequence = -1
  }

  /**
   * Moves forward only, and sets latestSequence to the same value even if it was higher. Example:
   * cur 7 and latest 9, update(8) → both become 8, while update(6) changes nothing.
   */
  private fun updateSequence(curSequence: Int) {
    if (curSequence > this.curSequence) {
      this.curSequence = curSequence
      this.latestSequence = curSequence
    }
  }

  /**
   * A read-only view of screenShareUserUuid.
   */
  val screenSharingUserUuid: String?
    get() = screenShareUserUuid
}
