/*
 * Forwards in-room call requests (call, cancel and remove for one user, or call for a list of
 * users) to the invite repository, always scoped to this room's uuid. Each method builds an
 * ApiEvent named after the operation and wraps the caller's callback in an ApiEventCallback tied
 * to the room reporter. That proxy is handed to the inherited launch, which runs the repository
 * call. When the feature flag given at construction is false, the repository is skipped and the
 * proxy receives an immediate failure.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomAppInviteController
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.repository.InviteRepository
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

internal class NERoomAppInviteControllerImpl(
  private val roomData: RoomData,
  private val repository: InviteRepository,
  private val isSupported: Boolean,
  private val roomApiReporter: InRoomReporter
) : NERoomAppInviteController, IDestroyable, CoroutineRunner() {

  override fun isSupported(): Boolean {
    return isSupported
  }

  /**
   * Read from roomData on each access, so every request uses the room's uuid at call time rather
   * than one captured at construction.
   */
  val roomUuid: String
    get() = roomData.roomUuid

  override fun callByUserUuid(userUuid: String, callback: NECallback<Unit>?) {
    RoomLog.i(TAG, "appCallByUserUuid. userUuid: $userUuid.")
    val apiEvent = ApiEvent("callByUserUuid")
    val callbackProxy = ApiEventCallback(roomApiReporter, apiEvent, callback)
    if (isSupported()) {
      launch(callbackProxy) { repository.appCallByUserUuid(roomUuid, userUuid) }
    } else {
      // The unsupported path answers synchronously with code -1 on the caller's thread, through
      // the same proxy the launched path uses.
      callbackProxy.onResult(-1, "Feature unsupported")
    }
  }

  override fun cancelCall(userUuid: String, callback: NECallback<Unit>?) {
    RoomLog.i(TAG, "appCancelCall. userUuid: $userUuid.")
    val apiEvent = ApiEvent("cancelCall")
    val callbackProxy = ApiEventCallback(roomApiReporter, apiEvent, callback)
    if (isSupported()) {
      launch(callbackProxy) { repository.appCancelCall(roomUuid, userUuid) }
    } else {
      callbackProxy.onResult(-1, "Feature unsupported")
    }
  }

  override fun removeCall(userUuid: String, callback: NECallback<Unit>?) {
    RoomLog.i(TAG, "appRemoveCall. userUuid: $userUuid.")
    val apiEvent = ApiEvent("removeCall")
    val callbackProxy = ApiEventCallback(roomApiReporter, apiEvent, callback)
    if (isSupported()) {
      launch(callbackProxy) { repository.appRemoveCall(roomUuid, userUuid) }
    } else {
      callbackProxy.onResult(-1, "Feature unsupported")
    }
  }

  override fun callByUserUuids(userUuids: List<String>, callback: NECallback<Unit>?) {
    RoomLog.i(TAG, "appCallByUserUuids. userUuids: $userUuids.")
    val apiEvent = ApiEvent("callByUserUuids")
    val callbackProxy = ApiEventCallback(roomApiReporter, apiEvent, callback)
    if (isSupported()) {
      // Only the list variant attaches parameters to its event, and only when supported; the
      // single-user methods report no params.
      apiEvent.setParams(mapOf("userUuids" to userUuids))
      launch(callbackProxy) { repository.appCallByUserUuids(roomUuid, userUuids) }
    } else {
      callbackProxy.onResult(-1, "Feature unsupported")
    }
  }

  override fun destroy() {
    RoomLog.api(TAG, "destroy")
  }

  companion object {
    const val TAG = "NERoomAppInviteControllerImpl"
  }
}
