/*
 * Runs the waiting room for one room, both for the host and for members who are waiting. Host
 * actions go to WaitingRoomRepository inside launched coroutines, and each reports its result
 * through ApiEventCallback. Room events from roomEventsFlow take one of two paths: if the event
 * targets this user on this device, it updates the local member's waiting-room state; otherwise it
 * is posted to the registered listeners. The member count and the enabled flag live in
 * roomInfoState, which a collector started in init observes alongside the local member's own
 * state.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomController
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomInfo
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomListener
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomManager
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomMember
import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.model.MemberJoinWaitingRoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberLeaveWaitingRoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomAllMembersKickedEvent
import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomHostInfoChangedEvent
import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomMemberAdmittedEvent
import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomMemberNameChangedEvent
import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomProperty
import com.netease.yunxin.kit.roomkit.impl.model.map
import com.netease.yunxin.kit.roomkit.impl.model.onSuccessWithData
import com.netease.yunxin.kit.roomkit.impl.repository.DeviceId
import com.netease.yunxin.kit.roomkit.impl.repository.WaitingRoomRepository
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The class needs lifecycleScope both for its own collectors and as the CoroutineRunner scope used
 * by launch and post, so all its work ends with that scope.
 */
internal class WaitingRoomControllerImpl(
	private val roomData: RoomData,
	private val isSupported: Boolean,
	private val lifecycleScope: CoroutineScope,
	private val repository: WaitingRoomRepository,
	private val roomEventsFlow: Flow<RoomEvent>,
	private val roomApiReporter: InRoomReporter,
	internal val shutdown: (NERoomEndReason) -> Unit,
) : CoroutineRunner(lifecycleScope), NEWaitingRoomController, IDestroyable {

	private val roomUuid = roomData.roomUuid
	/**
	 * The local member is shared with roomData, so state updates made here act on the same member
	 * object the room holds.
	 */
	internal val localMember = roomData.localMember
	internal val listeners = ListenerRegistry<NEWaitingRoomListener>()

	/**
	 * Stops getMyWaitingRoomState from starting a second sync while one is still running; it is
	 * set before the launch and cleared once the retry loop finishes.
	 */
	@Volatile
	private var gettingMyWaitingRoomState = false

	/**
	 * The member count starts at 0 until the first counted event or member-list update arrives;
	 * the enabled flag and background image come from the room data at creation.
	 */
	private val roomInfoState = MutableStateFlow(
		WaitingRoomInfoImpl(
			0,
			roomData.waitingRoomState.enable,
			roomData.waitingRoomState.backgroundImage
		)
	)

	/**
	 * Starts three collectors that live as long as lifecycleScope: room events, changes to
	 * roomInfoState, and the local member's waiting-room state.
	 */
	init {
		RoomLog.api(TAG, "init: supported=${isSupported()}")
		lifecycleScope.launch {
			// The collector gets the launched coroutine's scope together with this controller, and
			// is invoked once for each room event in arrival order.
			val collector = RoomEventCollector(this, this@WaitingRoomControllerImpl)
			roomEventsFlow.onEach { collector(it) }
				.collect()
		}
		lifecycleScope.launch {
			roomInfoState.collect(WaitingRoomInfoCollector(this@WaitingRoomControllerImpl))
		}
		lifecycleScope.launch {
			localMember.myWaitingRoomState.collect(MyWaitingRoomStatusCollector(this@WaitingRoomControllerImpl))
		}
	}

	/**
	 * Every branch checks whether the event concerns this client. Events for this user on this
	 * device change the local state, and events for anyone else reach listeners on the post path.
	 * Event types not listed here are ignored.
	 */
	internal suspend fun handleWaitingRoomEvents(event: RoomEvent) {
		when (event) {
			is MemberJoinWaitingRoomEvent -> {
				val reason = mapReasonStringToIntValue(event.detail.reason)
				// A match needs both the user id and the current DeviceId, so the same user signed
				// in on another device counts as another member.
				if (event.detail.member.userUuid == localMember.userUuid &&
					event.detail.member.deviceId == DeviceId.value
				) {
					localMember.updateMyWaitingRoomState(
						1,
						reason
					)
				} else {
					post {
						listeners.notifyListeners(MemberJoinNotifier(event, reason))
					}
				}
				// Join and leave events carry the server's total, which updateRoomMemberCount
				// applies only when opNum is newer than the last one applied.
				updateRoomMemberCount(event.detail.opNum, event.detail.total)
			}
			is WaitingRoomAllMembersKickedEvent -> {
				// Because the local member is kicked, reason code 6 is used here, the same value
				// that mapReasonStringToIntValue gives for "REASON_ALL_KICK".
				if (localMember.isInWaitingRoom) {
					localMember.updateMyWaitingRoomState(
						3,
						6
					)
				} else {
					post {
						listeners.notifyListeners(AllMembersKickedNotifier)
					}
				}
				// After a kick-all the count is forced to 0, but it still goes through the opNum
				// ordering check.
				updateRoomMemberCount(event.detail.opNum, 0)
			}
			is MemberLeaveWaitingRoomEvent -> {
				val userUuid = event.detail.member.userUuid
				val reason = mapReasonStringToIntValue(event.detail.reason)
				if (userUuid == localMember.userUuid &&
					event.detail.member.deviceId == DeviceId.value
				) {
					localMember.updateMyWaitingRoomState(3, reason)
				} else {
					post {
						listeners.notifyListeners(MemberLeaveNotifier(userUuid, this, event))
					}
				}
				updateRoomMemberCount(event.detail.opNum, event.detail.total)
			}
			is WaitingRoomMemberAdmittedEvent -> {
				// Admission changes no member count here, only the admitted member's state or a
				// listener callback.
				if (event.detail.member.userUuid == localMember.userUuid &&
					event.detail.member.deviceId == DeviceId.value
				) {
					// The reason -1 matches the value mapReasonStringToIntValue returns for an
					// unknown or null reason.
					localMember.updateMyWaitingRoomState(2, -1)
				} else {
					post { listeners.notifyListeners(MemberAdmittedNotifier(event)) }
				}
			}
			is WaitingRoomMemberNameChangedEvent -> {
				val member = event.detail.member
				// The local name is matched by user id alone, without the device check, so a
				// rename applies on every device of that user.
				if (localMember.userUuid == member.userUuid) {
					localMember.name = member.userName
				}
				// The operator is looked up among the room members and is null when the event
				// names no operator or roomData has no such member.
				val operatorMember =
					event.detail.operatorMember?.let { roomData.getMember(it.userUuid) }
				post {
					listeners.notifyListeners(MemberNameChangedNotifier(member, operatorMember))
				}
			}
			is WaitingRoomHostInfoChangedEvent -> {
				val managers = event.detail.managers
				// The manager list is captured before posting, so the handler works on this
				// event's data.
				post { handleWaitingRoomEventsCoroutine(managers, this) }
			}
			else -> Unit
		}
	}

	override fun addListener(listener: NEWaitingRoomListener) {
		listeners.addListener(listener)
	}

	/**
	 * Only the listeners are cleared; the collectors launched in init keep running until
	 * lifecycleScope is cancelled.
	 */
	override fun destroy() {
		listeners.clear()
	}

	override fun disableWaitingRoomOnEntry(
		admitAll: Boolean,
		callback: NECallback<in Unit>
	) {
		RoomLog.api(TAG, "disableWaitingRoomOnEntry: admitAll=$admitAll")
		val apiEvent = ApiEvent("disableWaitingRoomOnEntry")
		apiEvent.addParam("admitAll", admitAll)
		// The repository call's result goes to the callback through ApiEventCallback, which also
		// receives apiEvent for roomApiReporter. The host action methods below follow the same
		// pattern.
		launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
			repository.disableWaitingRoomOnEntry(roomUuid, admitAll)
		}
	}

	override fun enableWaitingRoomOnEntry(callback: NECallback<in Unit>) {
		RoomLog.api(TAG, "enableWaitingRoomOnEntry")
		val apiEvent = ApiEvent("enableWaitingRoomOnEntry")
		launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
			repository.enableWaitingRoomOnEntry(roomUuid)
		}
	}

	override fun admitAllMembers(callback: NECallback<in Unit>) {
		RoomLog.api(TAG, "admitAllMembers")
		val apiEvent = ApiEvent("admitAllMembers")
		launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
			repository.admitAllMembers(roomUuid)
		}
	}

	override fun admitMember(
		userUuid: String,
		autoAdmit: Boolean,
		callback: NECallback<in Unit>
	) {
		RoomLog.api(TAG, "admitMember: userUuid=$userUuid, autoAdmit=$autoAdmit")
		val apiEvent = ApiEvent("admitMember")
		apiEvent.addParam("userUuid", userUuid)
		apiEvent.addParam("autoAdmit", autoAdmit)
		launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
			repository.admitMember(roomUuid, userUuid, autoAdmit)
		}
	}

	override fun changeMemberName(
		userUuid: String,
		name: String,
		callback: NECallback<in Unit>
	) {
		RoomLog.api(TAG, "changeMemberName: uuid=$userUuid, name=$name")
		val apiEvent = ApiEvent("changeMemberName")
		apiEvent.addParam("userUuid", userUuid)
		apiEvent.addParam("name", name)
		launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
			repository.changeMemberName(roomUuid, userUuid, name)
		}
	}

	override fun expelAllMembers(
		disallowRejoin: Boolean,
		callback: NECallback<in Unit>
	) {
		RoomLog.api(TAG, "expelAllMembers: disallowRejoin=$disallowRejoin")
		val apiEvent = ApiEvent("expelAllMembers")
		apiEvent.addParam("disallowRejoin", disallowRejoin)
		launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
			repository.expelAllMembers(roomUuid, disallowRejoin)
		}
	}

	override fun expelMember(
		userUuid: String,
		disallowRejoin: Boolean,
		callback: NECallback<in Unit>
	) {
		RoomLog.api(TAG, "expelMember: userUuid=$userUuid, disallowRejoin=$disallowRejoin")
		val apiEvent = ApiEvent("expelMember")
		apiEvent.addParam("userUuid", userUuid)
		apiEvent.addParam("disallowRejoin", disallowRejoin)
		launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
			repository.expelMember(roomUuid, userUuid, disallowRejoin)
		}
	}

	override fun getMemberList(
		timestamp: Long,
		size: Int,
		asc: Boolean,
		callback: NECallback<in List<NEWaitingRoomMember>>
	) {
		RoomLog.api(TAG, "getMemberList: timestamp=$timestamp, size=$size, asc=$asc")
		val apiEvent = ApiEvent("getMemberList")
		// The timestamp is reported under the name joinTime, which is the member join time used as
		// the paging cursor.
		apiEvent.addParam("joinTime", timestamp)
		apiEvent.addParam("size", size)
		apiEvent.addParam("asc", asc)
		launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
			// On success the raw list first goes to MemberListUpdater with this controller, and
			// then MemberListMapper turns it into the public member type delivered to the
			// callback.
			repository.getMemberList(roomUuid, timestamp, size, asc)
				.onSuccessWithData(MemberListUpdater(this@WaitingRoomControllerImpl))
				.map(MemberListMapper)
		}
	}

	/**
	 * Does nothing when the waiting room is unsupported or a sync is already running.
	 */
	internal fun getMyWaitingRoomState() {
		if (!isSupported() || gettingMyWaitingRoomState) {
			return
		}
		gettingMyWaitingRoomState = true
		RoomLog.i(TAG, "Sync my waiting room state")
		launch {
			// There are three attempts. After a failure the delay is 1000 ms times the attempt
			// index: 0 ms after the first, 1000 ms after the second, 2000 ms after the third.
			for (i in 0 until 3) {
				val result = repository.getMyState(roomUuid)
					.onSuccessWithData(MyWaitingRoomStateUpdater(this@WaitingRoomControllerImpl))
				// Back off before the next attempt, except for these two result codes
				if (!result.isSuccess && result.code != 602003 && result.code != 1004) {
					delay(1000L * i)
				}
			}
			// Cleared only after the loop ends, so calls made during the retries and back-off are
			// dropped.
			gettingMyWaitingRoomState = false
		}
	}

	/**
	 * Returns the current snapshot held in the state flow; later events replace it with a copy and
	 * do not change the object returned here.
	 */
	override fun getWaitingRoomInfo(): NEWaitingRoomInfo {
		return roomInfoState.value
	}

	override fun getWaitingRoomManagerList(callback: NECallback<in List<NEWaitingRoomManager>>) {
		RoomLog.api(TAG, "getWaitingManagerList")
		val apiEvent = ApiEvent("getWaitingManagerList")
		launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
			repository.getWaitingRoomManagerList(roomUuid).map(WaitingRoomManagerMapper)
		}
	}

	override fun isWaitingRoomEnabledOnEntry(): Boolean {
		// Reads the flag from the latest snapshot, which updateWaitingRoomState changes.
		return roomInfoState.value.isEnabledOnEntry()
	}

	override fun isSupported(): Boolean {
		return isSupported
	}

	override fun putInWaitingRoom(userUuid: String, callback: NECallback<in Unit>) {
		RoomLog.api(TAG, "putInWaitingRoom: userUuid=$userUuid")
		val apiEvent = ApiEvent("putInWaitingRoom")
		apiEvent.addParam("userUuid", userUuid)
		launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
			repository.putInWaitingRoom(roomUuid, userUuid)
		}
	}

	override fun removeListener(listener: NEWaitingRoomListener) {
		listeners.removeListener(listener)
	}

	/**
	 * This is the opNum of the last event that updated the member count; the value 0 means none
	 * has been applied yet.
	 */
	private var curEventSequence = 0L

	/**
	 * Null and any string not listed map to -1.
	 */
	internal fun mapReasonStringToIntValue(reason: String?): Int {
		return when (reason) {
			"NORMAL" -> 0
			"SYS_KICK" -> 2
			"ADMIN_KICK" -> 3
			"TIMEOUT" -> 4
			"PERMIT" -> 5
			"REASON_ALL_KICK" -> 6
			"MOVE_TO_WAITING_ROOM" -> 1
			else -> -1
		}
	}

	// Only events newer than the last applied one update the member count
	internal fun updateRoomMemberCount(opNum: Long, total: Int) {
		// Example: starting from 0, opNum 5 with total 3 is applied and the sequence becomes 5. A
		// later opNum 4 is ignored, and opNum 7 with total 2 is applied. While the sequence is
		// still 0, any opNum is accepted.
		if (opNum > curEventSequence || curEventSequence == 0L) {
			curEventSequence = opNum
			roomInfoState.update {
				it.copy(memberCount = total)
			}
		}
	}

	/**
	 * Only the enabled flag is copied from the property; the member count and background image are
	 * kept.
	 */
	internal fun updateWaitingRoomState(state: WaitingRoomProperty) {
		roomInfoState.update {
			it.copy(enabledOnEntry = state.enable)
		}
	}

	companion object {
		private const val TAG = "WaitingRoomController"
	}
}
