/*
 * Wraps an optional callback so each result reports the given event through RoomReporter and then
 * forwards it unchanged; unlike the interval and API variants, it sets no result on the event.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.corekit.report.Event
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter

internal class EventCallback<E : Event, T>(val event: E, source: NECallback<in T>?) :
  NECallback<T> {
  private val source: NECallback<T>?

  init {
    this.source = source as NECallback<T>?
  }

  override fun onResult(code: Int, msg: String?, data: T?) {
    RoomReporter.reportEvent(event)
    if (source != null) {
      source.onResult(code, msg, data)
    }
  }
}
