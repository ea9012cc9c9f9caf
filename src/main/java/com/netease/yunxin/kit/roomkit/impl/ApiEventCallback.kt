/*
 * Wraps an optional caller callback so each result first records its code and message on the API
 * event, reports it through the supplied reporter, then forwards the same result.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.utils.BaseRoomReporter

internal class ApiEventCallback<T>(
  private val roomReporter: BaseRoomReporter,
  val event: ApiEvent,
  source: NECallback<in T>?
) :
  NECallback<T> {
  private val source: NECallback<T>?

  init {
    this.source = source as NECallback<T>?
  }

  override fun onResult(code: Int, msg: String?, data: T?) {
    event.setResult(code, msg)
    roomReporter.reportEvent(event)
    // The report is sent even when no caller callback was given.
    if (source != null) {
      this.source!!.onResult(code, msg, data)
    }
  }
}
