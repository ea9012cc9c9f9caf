/*
 * Wraps an optional callback so each result sets its code and message on the interval event,
 * reports it via RoomReporter, then forwards it unchanged, even when no callback exists to report
 * to.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter

internal class IntervalEventCallback<T>(val event: IntervalEvent, source: NECallback<in T>?) :
  NECallback<T> {
  private val source: NECallback<T>?

  init {
    this.source = source as NECallback<T>?
  }

  override fun onResult(code: Int, msg: String?, data: T?) {
    event.setResult(code, msg)
    RoomReporter.reportEvent(event)
    if (source != null) {
      source.onResult(code, msg, data)
    }
  }
}
