package com.netease.yunxin.kit.roomkit.impl

import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import com.netease.yunxin.kit.roomkit.api.NEClientType
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.service.NEAuthEvent
import com.netease.yunxin.kit.roomkit.api.service.NEAuthListener
import com.netease.yunxin.kit.roomkit.api.service.NEAuthService
import com.netease.yunxin.kit.roomkit.impl.im.IMRepository
import com.netease.yunxin.kit.roomkit.impl.model.MemberAddToBlacklistEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberAppInviteStateChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberInfo
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyDeleteEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberStateInfo
import com.netease.yunxin.kit.roomkit.impl.model.NERoomMemberInviteType
import com.netease.yunxin.kit.roomkit.impl.model.NERoomTemplate
import com.netease.yunxin.kit.roomkit.impl.model.RoomClosedEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.getSimpleName
import com.netease.yunxin.kit.roomkit.impl.model.RoomEventsOrSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberState
import com.netease.yunxin.kit.roomkit.impl.model.RoomRole
import com.netease.yunxin.kit.roomkit.impl.model.SequenceRoomEvent
import com.netease.yunxin.kit.roomkit.impl.repository.RoomRepository
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.pow
import kotlin.random.Random

internal class RoomContextImpl(
  scope: CoroutineScope,
  private val roomData: RoomData,
  internal val localUserUuid: String
) : NERoomContext, CoroutineRunner(scope) {
  private var closed: Boolean = false

  /**
   * SupervisorJob keeps one failed child from cancelling the others; the Main dispatcher runs the
   * fetch loop on the main thread.
   */
  private val lifeCycleScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
  internal val roomRepository: RoomRepository by lazy { RoomRepository() }
  private val roomEventsFlow by lazy { MutableSharedFlow<RoomEvent>() }
  private val imRepository: IMRepository by lazy { IMRepository() }
  private val template: NERoomTemplate by lazy { roomData.template }
  private val eventsDispatcherFactory by lazy { EventsDispatcherFactory(this) }

  private val roomInfoPropertyChangeListener by lazy {
    object : PropertyChangeListener {
      override fun onPropertiesChanged(properties: Map<String, String>) {
        notifyListenersDelay { it.onRoomPropertiesChanged(properties) }
      }
    }
  }

  private val memberPropertyChangeListener by lazy {
    object : MemberPropertyChangeListener {
      override fun onChanged(member: NERoomMember, properties: Map<String, String>) {
        notifyListenersDelay { it.onMemberPropertiesChanged(member, properties) }
      }
    }
  }

  private val authEventListener by lazy {
    object : NEAuthListener {
      override fun onAuthEvent(evt: NEAuthEvent) {
        // Logout from the auth service ends the room; imEventListener does the same for the IM
        // repository.
        if (evt == NEAuthEvent.LOGOUT) {
          shutdown(NERoomEndReason.LOGIN_STATE_ERROR)
        }
      }
    }
  }

  private val imEventListener by lazy {
    object : NEAuthListener {
      override fun onAuthEvent(evt: NEAuthEvent) {
        if (evt == NEAuthEvent.LOGOUT) {
          shutdown(NERoomEndReason.LOGIN_STATE_ERROR)
        }
      }
    }
  }

  private var discontinueEventCounts = 0
  private val isFetchingSnapshot = AtomicBoolean(false)
  private var maxPendingEventsSize = 0
  private val pendingEvents = SparseArray<RoomEvent>()
  private var isChangingObserver = false

  internal var curSequence = -1
  internal var latestSequence = -1

  // Used to throttle
  private var lastFetchSnapshotTime: Long = 0L

  private val localUserRole: String
    get() = localMember.role.name

  /** fetch populated room snapshot */
  private fun fetchSnapshot(reason: String, trigger: Int? = null) {
    RoomLog.i("RoomContext", "fetch room snapshot: $reason")
    lifeCycleScope.launch {
      // Waiting for audio&video sync job to finish at first
      rtcController.waitUntilAudioAndVideoSyncJobsFinished()

      // Only one fetch loop runs at a time; a call that arrives while a loop is active returns
      // here without fetching.
      if (isFetchingSnapshot.compareAndSet(false, true)) {
        // The pending-events check is stopped while the loop runs and is resumed through
        // tryHandlePendingEvents after a success.
        unscheduleCheckPendingEventsJob()
        var index = 0
        val startTime = SystemClock.elapsedRealtime()
        while (isActive && !closed) {
          index++
          incrementFetchCount(reason)
          val snapshotOrEvents = executeCatching {
            roomRepository.snapshotOrEvents(this@RoomContextImpl, trigger)
          }
          RoomLog.e(
            "RoomContext",
            "Fetch room snapshot result: index=$index code=${snapshotOrEvents.code} msg=${snapshotOrEvents.msg}," +
              " elapsed=${SystemClock.elapsedRealtime() - startTime}ms," +
              " requestId=${snapshotOrEvents.requestId}"
          )
          if (snapshotOrEvents.isSuccess()) {
            // A successful result must carry a RoomEventsOrSnapshotResult; null or another type
            // throws here.
            val value = snapshotOrEvents.data!! as RoomEventsOrSnapshotResult
            // The flag is cleared before the result is applied, so a fetch requested while
            // applying it can start a new loop.
            isFetchingSnapshot.compareAndSet(true, false)
            // A snapshot takes precedence over replay events; with neither, only the pending
            // events are rechecked.
            if (value.hasSnapshot) {
              updateRoomData(value.snapshot)
            } else if (value.hasReplayEvents) {
              replayRoomEvents(value.replayEvents, snapshotOrEvents.ts)
            }
            tryHandlePendingEvents()
            break
          } else if (snapshotOrEvents.code == 1004) {
            // this room has been closed by member
            shutdown(NERoomEndReason.CLOSE_BY_MEMBER)
            break
          } else if (snapshotOrEvents.code == 1021) {
            // Code 1021 always ends the loop, but it only shuts the room down when the local user
            // is neither an observer nor switching observer state.
            if (!isSelfObserver() && !isChangingObserver) {
              // local user is not an observer and is not switching observer: kicked out
              shutdown(NERoomEndReason.KICK_OUT)
            }
            break
          } else {
            // try again with exponential backoff plus jitter
            val delayTime =
              minOf(2.0.pow(index - 1).toLong() * 1000 + Random.nextLong(1000L), 16000L)
            // The delay doubles per attempt, plus up to 999 ms of jitter, capped at 16 s: attempt
            // 1 waits 1000–1999 ms, attempt 2 waits 2000–2999 ms, attempt 4 waits 8000–8999 ms,
            // and attempt 5 onward waits 16000 ms.
            delay(delayTime)
          }
        }
      }
    }
  }

  internal fun fetchSnapshotThrottled(reason: String, trigger: Int? = null) {
    val now = SystemClock.elapsedRealtime()
    // At most one fetch is started per 1000 ms; calls inside the window are dropped, not deferred.
    // For example, calls at 5000, 5600 and 6000 ms fetch at 5000 and 6000 only.
    if (now - lastFetchSnapshotTime >= 1000) {
      lastFetchSnapshotTime = now
      fetchSnapshot(reason, trigger)
    }
  }

  private fun findRoleByName(roleName: String): RoomRole {
    // This role name bypasses the template lookup and is returned even when the template lacks it.
    return if (TextUtils.equals(roleName, "2E57BC78A5854B26AD3C")) {
      RoomRole("2E57BC78A5854B26AD3C")
    } else {
      // Unknown role names become RoomRole.UNDEFINE instead of failing.
      template.roles.find { it.name == roleName } ?: RoomRole.UNDEFINE
    }
  }

  internal fun handleAuthEvents(enable: Boolean) {
    val authService = NERoomKit.instance.getService(NEAuthService::class.java)
    if (enable) {
      authService.addAuthListener(authEventListener)
    } else {
      authService.removeAuthListener(authEventListener)
    }
  }

  private fun handleCloseEvent(event: RoomClosedEvent) {
    val reason =
      when (event.detail.reason) {
        "CLOSE_BY_MEMBER" -> NERoomEndReason.CLOSE_BY_MEMBER
        "CLOSE_BY_BACKEND" -> NERoomEndReason.CLOSE_BY_BACKEND
        "END_OF_LIFE" -> NERoomEndReason.END_OF_LIFE
        "ALL_MEMBERS_OUT" -> NERoomEndReason.ALL_MEMBERS_OUT
        else -> {
          // Unrecognized reasons still shut the room down, reported as UNKNOWN.
          NERoomEndReason.UNKNOWN
        }
      }
    shutdown(reason)
  }

  /** handle each discontinue event */
  private fun handleDiscontinueRoomEvent(event: SequenceRoomEvent) {
    RoomLog.w("RoomContext", "Handle discontinue event: cur=$curSequence, latest=$latestSequence, event=${event.sequence}")
    // While curSequence is still -1 there is no baseline to measure a gap against, so the event is
    // ignored.
    if (curSequence == -1) {
      // do nothing
    } else {
      discontinueEventCounts++
      if (roomData.eventBuffMillis > 0) {
        latestSequence = maxOf(event.sequence, latestSequence)
        // Events are keyed by sequence, so a repeated sequence replaces the earlier buffered
        // event; maxPendingEventsSize keeps the peak buffer size.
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

  internal fun handleLocalMemberPermissions(localMember: NERoomMember) {
    rtcController.onMemberRoleChanged(localMember)
  }

  internal fun handleMediaBanStateChangedEvent(
      isAudio: Boolean,
      isChanged: Boolean,
      member: NERoomMember?,
      targetMember: NERoomMember?
  ) {
    // An unchanged ban state skips the stream state update as well.
    if (!isChanged) {
      return
    }
    if (isAudio) {
      // A null member unmutes local media and the local user's uuid mutes it, in both cases only
      // while in the RTC channel with that media on.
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
    // Stream state is updated for every changed event, whether or not local media was muted.
    updateMemberStreamState(isAudio, member, targetMember)
  }

  /** handle member add to blacklist event */
  private fun handleMemberAddToBlacklistEvent(event: MemberAddToBlacklistEvent) {
    // A null or empty uuid produces no notification.
    if (!TextUtils.isEmpty(event.detail.userUuid)) {
      notifyListenersDelay {
        it.onMemberAddedToBlacklist(this, event.detail.userUuid)
      }
    }
  }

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
    // An unknown member is added with the invite flags taken from memberInfo; a known member only
    // gets its name and rtcUid refreshed here.
    if (roomData.uid2members[memberInfo.userUuid] == null) {
      RoomLog.i("RoomContext", "MemberInviteStateChangeEvent: member not in room, member=$memberInfo")
      // not in member list, add
      addMembers(
          listOf(
              RoomMemberImpl(
                  userUuid = memberInfo.userUuid,
                  rtcUid = memberInfo.rtcUid,
                  name = memberInfo.userName,
                  icon = memberInfo.userIcon,
                  role = findRoleByName(memberInfo.role),
                  clientType = NEClientType.fromValue(
                      memberInfo.clientType?.uppercase(Locale.getDefault())
                  ),
                  customInfo = null,
                  isSipInviting =
                      memberInfo.state == RoomMemberState.INVITING &&
                          memberInfo.inviteType == NERoomMemberInviteType.SIP,
                  isAppInviting =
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
    // Without an editor for this member, the invite state is not recorded.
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
      editor.setStateInfo(state)
    }
  }

  private fun handleMemberPropertyDeleteEvent(
      dispatcher: EventsDispatcher,
      event: MemberPropertyDeleteEvent
  ) {
    val member = event.detail.operated
    // Without an editor for the operated member, the delete is dropped.
    val editor = dispatcher.getMemberStatesEditor(member.userUuid, member.rtcUid) ?: return
    val deleteKey = event.detail.key
    editor.propertyHolder.remove(deleteKey)
  }
}
