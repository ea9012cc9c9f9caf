/*
 * Routes the room's SIP and room-system calls (dial a number, invite users, dial a room-system
 * device, cancel, hang up, remove) to the invite repository, scoped to the current room. Each
 * public call follows the same path: log the request, create an ApiEvent, and wrap the caller's
 * callback in an ApiEventCallback tied to that event and the in-room reporter. If the feature is
 * supported, the repository call runs through launch with that wrapped callback. If not, the
 * wrapped callback gets an immediate failure. The support flag and the room data are the only
 * shared state, and both come in through the constructor.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomSIPController
import com.netease.yunxin.kit.roomkit.api.model.NERoomSystemDevice
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.repository.InviteRepository
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

/**
 * The support flag is injected rather than computed, so whoever builds this controller decides
 * whether any SIP request reaches the repository.
 */
internal class NERoomSIPControllerImpl(
  private val roomData: RoomData,
  private val repository: InviteRepository,
  private val isSupported: Boolean,
  private val roomApiReporter: InRoomReporter
) : CoroutineRunner(), NERoomSIPController, IDestroyable {

  /**
   * Read from roomData on every access instead of cached, so each request uses whatever room UUID
   * roomData holds when that request is made.
   */
  val roomUuid: String
    get() = roomData.roomUuid

  override fun callByNumber(
    phoneNumber: String,
    countryCode: String,
    name: String?,
    callback: NECallback<NERoomSIPCallInfo>
  ) {
    RoomLog.i(TAG, "callByNumber. phoneNumber: $phoneNumber. countryCode: $countryCode name: $name.")
    val event = ApiEvent("callByNumber")
    // Every outcome, success or the unsupported error below, goes through this wrapper, so the
    // event and the reporter are involved on both paths.
    val innerCallback = ApiEventCallback(roomApiReporter, event, callback)
    if (isSupported()) {
      // A null name is recorded as an empty string in the event params only. The repository still
      // receives the original, possibly null, name.
      event.setParams(mapOf(
        "phoneNumber" to phoneNumber,
        "countryCode" to countryCode,
        "name" to (name ?: "")
      ))
      launch(innerCallback) {
        repository.callByNumber(roomUuid, phoneNumber, countryCode, name)
      }
    } else {
      // With the feature disabled, no coroutine is launched and the repository is never called.
      // The callback gets code -1 synchronously, on the caller's thread.
      innerCallback.onResult(-1, "Feature unsupported")
    }
  }

  override fun callByUserUuid(userUuid: String, callback: NECallback<Unit>) {
    RoomLog.i(TAG, "callByUserUuid. userUuid: $userUuid.")
    val event = ApiEvent("callByUserUuid")
    val innerCallback = ApiEventCallback(roomApiReporter, event, callback)
    if (isSupported()) {
      launch(innerCallback) {
        repository.callByUserUuid(roomUuid, userUuid)
      }
    } else {
      innerCallback.onResult(-1, "Feature unsupported")
    }
  }

  override fun callByUserUuids(userUuids: List<String>, callback: NECallback<Unit>) {
    RoomLog.i(TAG, "callByUserUuids. userUuids: $userUuids.")
    val event = ApiEvent("callByUserUuids")
    val innerCallback = ApiEventCallback(roomApiReporter, event, callback)
    if (isSupported()) {
      // Only this method and callByNumber attach params to their event. The other calls send just
      // the event name.
      event.setParams(mapOf("userUuids" to userUuids,))
      launch(innerCallback) {
        repository.callByUserUuids(roomUuid, userUuids)
      }
    } else {
      innerCallback.onResult(-1, "Feature unsupported")
    }
  }

  override fun callOutRoomSystem(device: NERoomSystemDevice, callback: NECallback<NERoomSIPCallInfo>) {
    RoomLog.i(TAG, "callOutRoomSystem. device: $device.")
    val event = ApiEvent("callOutRoomSystem")
    val innerCallback = ApiEventCallback(roomApiReporter, event, callback)
    if (isSupported()) {
      launch(innerCallback) {
        repository.callOutRoomSystem(roomUuid, device)
      }
    } else {
      innerCallback.onResult(-1, "Feature unsupported")
    }
  }

  override fun cancelCall(userUuid: String, callback: NECallback<Unit>) {
    RoomLog.i(TAG, "cancelCall. userUuid: $userUuid.")
    val event = ApiEvent("cancelCall")
    val innerCallback = ApiEventCallback(roomApiReporter, event, callback)
    if (isSupported()) {
      launch(innerCallback) {
        repository.cancelCall(roomUuid, userUuid)
      }
    } else {
      innerCallback.onResult(-1, "Feature unsupported")
    }
  }

  override fun hangUpCall(userUuid: String, callback: NECallback<Unit>) {
    RoomLog.i(TAG, "hangUpCall. userUuid: $userUuid.")
    val event = ApiEvent("hangUpCall")
    val innerCallback = ApiEventCallback(roomApiReporter, event, callback)
    if (isSupported()) {
      launch(innerCallback) {
        repository.hangUpCall(roomUuid, userUuid)
      }
    } else {
      innerCallback.onResult(-1, "Feature unsupported")
    }
  }

  override fun removeCall(userUuid: String, callback: NECallback<Unit>) {
    RoomLog.i(TAG, "removeCall. userUuid: $userUuid.")
    val event = ApiEvent("removeCall")
    val innerCallback = ApiEventCallback(roomApiReporter, event, callback)
    if (isSupported()) {
      launch(innerCallback) {
        repository.removeCall(roomUuid, userUuid)
      }
    } else {
      innerCallback.onResult(-1, "Feature unsupported")
    }
  }

  /**
   * Returns the constructor flag unchanged, so the answer stays the same for the life of the
   * controller.
   */
  override fun isSupported(): Boolean = isSupported

  /**
   * Only logs. This class keeps no state of its own that needs releasing here.
   */
  override fun destroy() {
    RoomLog.api(TAG, "destroy")
  }

  companion object {
    const val TAG = "NERoomSIPControllerImpl"
  }

}
