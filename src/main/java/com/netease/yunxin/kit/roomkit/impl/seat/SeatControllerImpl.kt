/*
 * Exposes the seat operations of a single room and turns incoming room events into seat listener
 * callbacks. Each public operation logs its call, builds an ApiEvent carrying its arguments, and
 * launches the matching SeatRepository call with an ApiEventCallback that wraps the reporter, the
 * event and the caller's callback. The overridden beforeLaunchAction calls ensureSupportedOrThrow,
 * while the public methods do not test isSupported themselves. In the other direction, the
 * constructor collects the room event flow when seats are supported and passes every event to
 * handleSeatEvents, which keeps only events for this room and fans them out to the registered
 * NESeatEventListener instances. The only mutable state is the listener registry and the timestamp
 * that orders seat list updates.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.service.NESeatController
import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener
import com.netease.yunxin.kit.roomkit.api.service.NESeatInfo
import com.netease.yunxin.kit.roomkit.api.service.NESeatInvitationItem
import com.netease.yunxin.kit.roomkit.api.service.NESeatItem
import com.netease.yunxin.kit.roomkit.api.service.NESeatRequestItem
import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.ensureSupportedOrThrow
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomEventDeserializer
import com.netease.yunxin.kit.roomkit.impl.model.RoomSeatProperty
import com.netease.yunxin.kit.roomkit.impl.model.SeatActionEvent
import com.netease.yunxin.kit.roomkit.impl.model.SeatItemChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.SeatManagerChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.map
import com.netease.yunxin.kit.roomkit.impl.repository.SeatRepository
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Bound to one room: roomUuid is sent with every repository call and is also the filter applied to
 * incoming events.
 */
internal class SeatControllerImpl(
  private val roomUuid: String,
  private val roomData: RoomData,
  lifecycleScope: CoroutineScope,
  private val repository: SeatRepository,
  private val roomEventsFlow: Flow<RoomEvent>,
  private val roomApiReporter: InRoomReporter
) : CoroutineRunner(), NESeatController, IDestroyable {

  /**
   * Timestamp of the last seat list change passed to listeners. It starts at 0, so the first
   * SeatItemChangeEvent with a positive timestamp is applied. Later events with an equal or
   * smaller timestamp are dropped.
   */
  private var seatListChangeTimestamp: Long = 0
  /**
   * Listeners added and removed by callers. Every event callback goes through this registry, and
   * destroy empties it.
   */
  private val listeners: ListenerRegistry<NESeatEventListener> = ListenerRegistry()

  init {
    // The count and mode values come from the computed getters declared further down. They read
    // roomData on each access and fall back to 0 when no seat state exists.
    RoomLog.api(
      TAG,
      "init: supported=${isSupported()}, count=${this.seatCount}, requestApprovalMode=${this.seatRequestApprovalMode}, invitationConfirmMode=${this.seatInvitationConfirmMode}"
    )
    // Events are collected only when seat support is on at construction time. Otherwise no seat
    // event ever reaches listeners, even if roomData changes later.
    if (isSupported()) {
      // The collection lives as long as lifecycleScope, not until destroy. After destroy, events
      // still arrive but find an empty registry.
      lifecycleScope.launch {
        roomEventsFlow
          .onEach { handleSeatEvents(it) }
          .collect()
      }
    }
  }

  override fun isSupported(): Boolean {
    // Returns false both when seatState is null and when its init flag is not true.
    return roomData.seatState?.init == true
  }

  override fun addSeatListener(listener: NESeatEventListener) {
    listeners.addListener(listener)
  }

  override fun removeSeatListener(listener: NESeatEventListener) {
    listeners.removeListener(listener)
  }

  /**
   * Only the listeners are dropped. The event collection and any launched requests are left
   * untouched.
   */
  override fun destroy() {
    RoomLog.api(TAG, "destroy")
    listeners.clear()
  }

  override fun getSeatInfo(callback: NECallback<in NESeatInfo>) {
    RoomLog.api(TAG, "getSeatInfo")
    val apiEvent = ApiEvent("getSeatInfo")
    // The block's repository result is reported and delivered to the callback through
    // ApiEventCallback. Every operation below follows this same pattern.
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      // SeatInfoMapper converts the repository model into the public NESeatInfo before it reaches
      // the callback.
      repository.getSeatInfo(roomUuid).map(SeatInfoMapper)
    }
  }

  override fun getSeatRequestList(callback: NECallback<in List<NESeatRequestItem>>) {
    RoomLog.api(TAG, "getSeatRequestList")
    val apiEvent = ApiEvent("getSeatRequestList")
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      // Converts each request entry into the public NESeatRequestItem list type.
      repository.getSeatRequestList(roomUuid).map(SeatRequestItemsMapper)
    }
  }

  override fun getSeatInvitationList(callback: NECallback<in List<NESeatInvitationItem>>) {
    RoomLog.api(TAG, "getSeatInvitationList")
    val apiEvent = ApiEvent("getSeatInvitationList")
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      // Converts each invitation entry into the public NESeatInvitationItem list type.
      repository.getSeatInvitationList(roomUuid).map(SeatInvitationItemsMapper)
    }
  }

  override fun changeSeatIndex(seatIndex: Int, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "changeSeatIndex: seatIndex=$seatIndex")
    val apiEvent = ApiEvent("changeSeatIndex")
    // Arguments are added to the ApiEvent before launch, so the report includes them whatever the
    // outcome.
    apiEvent.addParam("seatIndex", seatIndex)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      repository.changeSeatIndex(roomUuid, seatIndex)
    }
  }

  override fun addManager(user: String, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "addManager: user=$user")
    val apiEvent = ApiEvent("addManager")
    apiEvent.addParam("user", user)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      repository.addManager(roomUuid, user)
    }
  }

  override fun removeManager(user: String, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "removeManager: user=$user")
    val apiEvent = ApiEvent("removeManager")
    apiEvent.addParam("user", user)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      repository.removeManager(roomUuid, user)
    }
  }

  override fun approveSeatRequest(user: String, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "approveSeatRequest: user=$user")
    val apiEvent = ApiEvent("approveSeatRequest")
    apiEvent.addParam("user", user)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      repository.approveSeatRequest(roomUuid, user)
    }
  }

  override fun rejectSeatRequest(user: String, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "rejectSeatRequest: user=$user")
    val apiEvent = ApiEvent("rejectSeatRequest")
    apiEvent.addParam("user", user)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      repository.rejectSeatRequest(roomUuid, user)
    }
  }

  override fun rejectSeatInvitation(callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "rejectSeatInvitation")
    val apiEvent = ApiEvent("rejectSeatInvitation")
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      repository.rejectSeatInvitation(roomUuid)
    }
  }

  override fun acceptSeatInvitation(callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "acceptSeatInvitation")
    val apiEvent = ApiEvent("acceptSeatInvitation")
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      repository.acceptSeatInvitation(roomUuid)
    }
  }

  override fun cancelSeatInvitation(user: String, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "cancelSeatInvitation: user=$user")
    val apiEvent = ApiEvent("cancelSeatInvitation")
    apiEvent.addParam("user", user)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      repository.cancelSeatInvitation(roomUuid, user)
    }
  }

  override fun cancelSeatRequest(callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "cancelSeatRequest")
    val apiEvent = ApiEvent("cancelSeatRequest")
    // Only the caller's own pending request is affected, so no user argument is sent.
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) { repository.cancelSeatRequest(roomUuid) }
  }

  override fun closeSeats(seatIndices: List<Int>, callback: NECallback<in Unit>) {
    // The logged name differs from the ApiEvent name "closeSeats"; match on the latter when
    // searching reports.
    RoomLog.api(TAG, "closeSeat: seatIndices=$seatIndices")
    val apiEvent = ApiEvent("closeSeats")
    apiEvent.addParam("seatIndices", seatIndices)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      // The whole index list goes to the repository in one call.
      repository.closeSeat(roomUuid, seatIndices)
    }
  }

  override fun openSeats(seatIndices: List<Int>, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "openSeat: seatIndices=$seatIndices")
    val apiEvent = ApiEvent("openSeats")
    apiEvent.addParam("seatIndices", seatIndices)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      repository.openSeat(roomUuid, seatIndices)
    }
  }

  override fun kickSeat(user: String, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "kickSeat: user=$user")
    val apiEvent = ApiEvent("kickSeat")
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      // A null seat index leaves the user as the only target. The user is logged here but not
      // added to the ApiEvent.
      repository.kickSeat(roomUuid, null, user)
    }
  }

  override fun submitSeatRequest(callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "submitSeatRequest")
    val apiEvent = ApiEvent("submitSeatRequest")
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)){
        // Sends no seat index, exclusive as false, and no ext, leaving seat choice to the
        // repository.
        repository.submitSeatRequest(roomUuid, null, false, null)
      }
  }

  override fun submitSeatRequest(ext: String, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "submitSeatRequest")
    val apiEvent = ApiEvent("submitSeatRequest")
    apiEvent.addParam("ext", ext)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)){
      // Same as the plain request but carries ext. Listeners later get ext back through the ext
      // variants of the request callbacks.
      repository.submitSeatRequest(roomUuid, null, false, ext)
    }
  }

  override fun submitSeatRequest(seatIndex: Int, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "submitSeatRequest: seatIndex=$seatIndex")
    val apiEvent = ApiEvent("submitSeatRequest")
    apiEvent.addParam("seatIndex", seatIndex)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      // Passes no ext argument, so whatever default the repository declares for it applies.
      repository.submitSeatRequest(roomUuid, seatIndex, false)
    }
  }

  override fun submitSeatRequest(seatIndex: Int, ext: String, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "submitSeatRequest: seatIndex=$seatIndex")
    val apiEvent = ApiEvent("submitSeatRequest")
    apiEvent.addParam("seatIndex", seatIndex)
    apiEvent.addParam("ext", ext)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      repository.submitSeatRequest(roomUuid, seatIndex, false, ext)
    }
  }


  override fun submitSeatRequest(
    seatIndex: Int,
    exclusive: Boolean,
    callback: NECallback<in Unit>
  ) {
    RoomLog.api(TAG, "submitSeatRequest: seatIndex=$seatIndex, exclusive=$exclusive")
    val apiEvent = ApiEvent("submitSeatRequest")
    apiEvent.addParam("seatIndex", seatIndex)
    apiEvent.addParam("exclusive", exclusive)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      // Only this overload and the next one forward a caller-chosen exclusive flag; the others
      // send false.
      repository.submitSeatRequest(roomUuid, seatIndex, exclusive)
    }
  }

  override fun submitSeatRequest(
    seatIndex: Int,
    exclusive: Boolean,
    ext: String,
    callback: NECallback<in Unit>
  ) {
    RoomLog.api(TAG, "submitSeatRequest: seatIndex=$seatIndex, exclusive=$exclusive")
    val apiEvent = ApiEvent("submitSeatRequest")
    apiEvent.addParam("seatIndex", seatIndex)
    apiEvent.addParam("exclusive", exclusive)
    apiEvent.addParam("ext", ext)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      repository.submitSeatRequest(roomUuid, seatIndex, exclusive, ext)
    }
  }

  override fun leaveSeat(callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "leaveSeat")
    val apiEvent = ApiEvent("leaveSeat")
    // Only the caller's own seat is affected, so no user argument is sent.
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) { repository.leaveSeat(roomUuid) }
  }

  override fun sendSeatInvitation(user: String, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "sendSeatInvitation: user=$user")
    val apiEvent = ApiEvent("sendSeatInvitation")
    apiEvent.addParam("user", user)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      // Both the seat index and the exclusive flag are sent as null.
      repository.sendSeatInvitation(roomUuid, null, user,null)
    }
  }

  override fun sendSeatInvitation(seatIndex: Int, user: String, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "sendSeatInvitation: seatIndex=$seatIndex, user=$user")
    val apiEvent = ApiEvent("sendSeatInvitation")
    apiEvent.addParam("seatIndex", seatIndex)
    apiEvent.addParam("user", user)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      // The exclusive flag is null here, unlike the explicit Boolean of the next overload.
      repository.sendSeatInvitation(roomUuid, seatIndex, user,null)
    }
  }

  override fun sendSeatInvitation(
    seatIndex: Int,
    exclusive: Boolean,
    user: String,
    callback: NECallback<in Unit>
  ) {
    RoomLog.api(TAG, "sendSeatInvitation: seatIndex=$seatIndex  exclusive=$exclusive user=$user")
    val apiEvent = ApiEvent("sendSeatInvitation")
    apiEvent.addParam("seatIndex", seatIndex)
    apiEvent.addParam("exclusive", exclusive)
    apiEvent.addParam("user", user)
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      // The repository takes the user before exclusive, an order different from this method's
      // parameters.
      repository.sendSeatInvitation(roomUuid, seatIndex, user, exclusive)
    }
  }

  /**
   * Every seat setting is derived from this nullable snapshot in roomData.
   */
  private fun getRoomSeatProperty(): RoomSeatProperty? = roomData.seatState

  /**
   * 0 when seatState is null. It is used only in the init log.
   */
  private val seatCount
    get() = getRoomSeatProperty()?.seatCount ?: 0

  /**
   * Defaults to 0 when no seat state exists. It is read only for logging.
   */
  private val seatRequestApprovalMode
    get() = getRoomSeatProperty()?.applyMode ?: 0

  /**
   * Defaults to 0 when no seat state exists. It is read only for logging.
   */
  private val seatInvitationConfirmMode
    get() = getRoomSeatProperty()?.inviteMode ?: 0

  /**
   * Called by the flow collector and reachable elsewhere in the module because it is internal.
   * Events of any other type fall through the when and are ignored.
   */
  internal fun handleSeatEvents(event: RoomEvent) {
    when (event) {
      is SeatActionEvent -> {
        // Action events carry the room id inside seatUser, so the room check is made there rather
        // than on a top-level field.
        if (event.data.seatUser.uuid == roomUuid) {
          handleSeatActionEvent(event)
        }
      }
      is SeatManagerChangeEvent -> {
        if (event.data.uuid == roomUuid) {
          // A single manager change is wrapped in a one-element list for
          // SeatManagerChangeNotifier.
          val users = listOf(event.data.userUuid)
          val isAdded = event.isAdd()
          listeners.notifyListeners(SeatManagerChangeNotifier(isAdded, users))
        }
      }
      is SeatItemChangeEvent -> {
        // Ignore seat list updates older than the last one applied
        if (event.data.uuid == roomUuid && event.timestamp > seatListChangeTimestamp) {
          // The timestamp is stored before listeners run. Example: with 100 stored, an event at
          // 150 is applied and stores 150. A later event at 120, or a repeat at 150, is then
          // dropped.
          seatListChangeTimestamp = event.timestamp
          // Converts the event details into NESeatItem. A missing onSeatType becomes -1, and every
          // other field is copied as is.
          val seatList = event.data.seatList.map { detail ->
            NESeatItem(
              detail.seatIndex,
              detail.status,
              detail.userUuid,
              detail.userName,
              detail.icon,
              detail.onSeatType ?: -1,
              detail.updated,
              detail.ext
            )
          }
          // Every listener gets the full converted list, not a difference from the previous one.
          listeners.notifyListeners { it.onSeatListChanged(seatList) }
        }
      }
    }
  }

  /**
   * Turns one seat action command into listener callbacks. The seat index, user and ext come from
   * seatUser, and the operator comes from operatorUser.
   */
  private fun handleSeatActionEvent(event: SeatActionEvent) {
    val index = event.data.seatUser.seatIndex
    val user = event.data.seatUser.userUuid
    val operatorId = event.data.operatorUser.userUuid
    // A null autoAgree flag is reported as false.
    val isAutoAgree = event.data.autoAgree ?: false
    val ext = event.data.seatUser.ext

    RoomLog.api(
      TAG,
      "handle seat action event: ${event.cmd.eventCmd2EventName()}[index=$index, user=$user, operator=$operatorId, isAuto=$isAutoAgree]"
    )
    // A cmd not listed below triggers no callback; the log line above shows it as UNKNOWN.
    when (event.cmd) {
      RoomEventDeserializer.TYPE_SEAT_SUBMIT_REQUEST -> {
        // Both the variant without ext and the variant with ext are called, in that order, so a
        // listener that handles both sees the event twice.
        listeners.notifyListeners { it.onSeatRequestSubmitted(index, user) }
        listeners.notifyListeners { it.onSeatRequestSubmitted(index, user, ext) }
      }
      RoomEventDeserializer.TYPE_SEAT_CANCEL_REQUEST -> {
        // Both cancellation variants are called, the one without ext first.
        listeners.notifyListeners { it.onSeatRequestCancelled(index, user) }
        listeners.notifyListeners { it.onSeatRequestCancelled(index, user, ext) }
      }
      RoomEventDeserializer.TYPE_SEAT_APPROVE_REQUEST -> {
        // Both approval variants are called in turn. Each carries the operator and the auto-agree
        // flag.
        listeners.notifyListeners { it.onSeatRequestApproved(index, user, operatorId, isAutoAgree) }
        listeners.notifyListeners {
          it.onSeatRequestApproved(index, user, operatorId, isAutoAgree, ext)
        }
      }
      RoomEventDeserializer.TYPE_SEAT_KICK -> {
        // Kicks have a single callback with no ext variant.
        listeners.notifyListeners { it.onSeatKicked(index, user, operatorId) }
      }
      RoomEventDeserializer.TYPE_SEAT_REJECT_REQUEST -> {
        // Both rejection variants are called, the one without ext first.
        listeners.notifyListeners { it.onSeatRequestRejected(index, user, operatorId) }
        listeners.notifyListeners { it.onSeatRequestRejected(index, user, operatorId, ext) }
      }
      RoomEventDeserializer.TYPE_SEAT_SEND_INVITATION -> {
        // Invitation events call a single callback with no ext variant.
        listeners.notifyListeners { it.onSeatInvitationReceived(index, user, operatorId) }
      }
      RoomEventDeserializer.TYPE_SEAT_CANCEL_INVITATION -> {
        listeners.notifyListeners { it.onSeatInvitationCancelled(index, user, operatorId) }
      }
      RoomEventDeserializer.TYPE_SEAT_ACCEPT_INVITATION -> {
        listeners.notifyListeners {
          // The accepted callback gets the seat index, the operator id and the auto-agree flag,
          // but not seatUser's id.
          it.onSeatInvitationAccepted(index, operatorId, isAutoAgree)
        }
      }
      RoomEventDeserializer.TYPE_SEAT_REJECT_INVITATION -> {
        // Like acceptance, the rejected callback gets the operator id and not seatUser's id.
        listeners.notifyListeners { it.onSeatInvitationRejected(index, operatorId) }
      }
      RoomEventDeserializer.TYPE_SEAT_LEAVE -> {
        // Reports the seat index and the user who left it.
        listeners.notifyListeners { it.onSeatLeave(index, user) }
      }
    }
  }


  override fun beforeLaunchAction() {
    // The request-side support check for every launched operation, so unsupported rooms are
    // checked here rather than in each public method.
    ensureSupportedOrThrow()
  }

  companion object {
    private const val TAG = "SeatController"
  }

  /**
   * Used only to build the log line in handleSeatActionEvent. Any unlisted command maps to
   * UNKNOWN.
   */
  private fun Int.eventCmd2EventName(): String {
    return when (this) {
      RoomEventDeserializer.TYPE_SEAT_SUBMIT_REQUEST -> {
        "SEAT_REQUEST_SUBMITTED"
      }
      RoomEventDeserializer.TYPE_SEAT_CANCEL_REQUEST -> {
        "SEAT_REQUEST_CANCELLED"
      }
      RoomEventDeserializer.TYPE_SEAT_APPROVE_REQUEST -> {
        "SEAT_REQUEST_APPROVED"
      }
      RoomEventDeserializer.TYPE_SEAT_KICK -> {
        "SEAT_KICKED"
      }
      RoomEventDeserializer.TYPE_SEAT_REJECT_REQUEST -> {
        "SEAT_REQUEST_REJECTED"
      }
      RoomEventDeserializer.TYPE_SEAT_SEND_INVITATION -> {
        "SEAT_INVITATION_RECEIVED"
      }
      RoomEventDeserializer.TYPE_SEAT_CANCEL_INVITATION -> {
        "SEAT_INVITATION_CANCELLED"
      }
      RoomEventDeserializer.TYPE_SEAT_ACCEPT_INVITATION -> {
        "SEAT_INVITATION_ACCEPTED"
      }
      RoomEventDeserializer.TYPE_SEAT_REJECT_INVITATION -> {
        "SEAT_INVITATION_REJECTED"
      }
      RoomEventDeserializer.TYPE_SEAT_LEAVE -> {
        "SEAT_LEAVE"
      }
      else -> {
        "UNKNOWN"
      }
    }
  }

  /**
   * Pushes a seat list straight to listeners. It skips the timestamp check and leaves
   * seatListChangeTimestamp unchanged, so a later event can still replace this list.
   */
  fun handleSeatListItemChanged(seatItems: List<NESeatItem>) {
    listeners.notifyListeners { it.onSeatListChanged(seatItems) }
  }
}
