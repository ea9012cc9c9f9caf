package com.netease.yunxin.kit.roomkit.impl.utils

import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.corekit.report.Event

/** Report router for room kit event when current user is in the room. */
internal class InRoomReporter(
  private var roomUuid: String? = null,
  private var roomArchiveId: String? = null,
) : BaseRoomReporter {

  internal fun <T> reportApi(
    api: String,
    params: Map<String, Any> = emptyMap(),
    action: (event: ApiEvent) -> T,
  ): T {
    val event = ApiEvent(api)
    params.forEach { (key, value) -> event.addParam(key, value) }
    // The event is reported only after the action returns, so it includes anything the action set.
    // If the action throws, nothing is reported.
    val result = action(event)
    reportEvent(event)
    return result
  }

  override fun reportEvent(event: Event) {
    // Only ApiEvent is forwarded. Any other event type is dropped.
    if (event is ApiEvent) {
      event.apply {
        // Room ids are stamped when the event is sent and may be null.
        id1 = roomUuid
        id2 = roomArchiveId
      }
      RoomReporter.reportEvent(event)
    }
  }

  /** Reports the api and uses the returned code as the event result. */
  internal fun reportApi(
    api: String,
    params: Map<String, Any> = emptyMap(),
    action: () -> Int,
  ): Int {
    // The returned code is also recorded as the event result.
    return reportApi(api, params) { event ->
      action().also { event.setResult(it) }
    }
  }
}
