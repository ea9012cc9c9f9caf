/*
 * Base class for timed operations. Construction records a wall-clock start and an elapsed-realtime
 * mark, setResult records the outcome, and toMap emits an ordered map of timing, result and
 * params. IntervalEvent extends setResult and toMap.
 */
package com.netease.yunxin.kit.xkitbase.report

import android.os.SystemClock

abstract class TimeConsumingOperation {
  private val params: MutableMap<String, Any> = mutableMapOf()
  private val startTime = System.currentTimeMillis()
  /**
   * Duration is measured against this monotonic clock, so changes to the wall clock do not skew
   * it; startTime is only reported.
   */
  private var startElapsedRealtime = SystemClock.elapsedRealtime()
  private var endTime: Long = 0
  private var duration: Long = 0
  private var code = 0
  private var msg: String? = null

  private var requestId: String? = null
  private var serverCost: Long = 0

  fun addParam(key: String, value: Any?): TimeConsumingOperation {
    if (value != null) {
      params[key] = value
    }
    return this
  }

  fun removeParam(key: String): TimeConsumingOperation {
    params.remove(key)
    return this
  }

  fun setParams(params: Map<String, Any>): TimeConsumingOperation {
    this.params.clear()
    this.params.putAll(params)
    return this
  }

  open fun setResult(
    code: Int,
    msg: String? = null,
    requestId: String? = null,
    serverCost: Long = 0
  ): TimeConsumingOperation {
    // Only the first result is recorded
    if (endTime == 0L) {
      this.code = code
      this.msg = msg
      this.requestId = requestId
      this.serverCost = serverCost
      endTime = System.currentTimeMillis()
      duration = SystemClock.elapsedRealtime() - startElapsedRealtime
    }
    return this
  }

  open fun toMap():  MutableMap<String, Any> {
    val arrayMap = LinkedHashMap<String, Any>()
    arrayMap["timeStamp"] = startTime
    arrayMap["startTime"] = startTime
    arrayMap["endTime"] = endTime
    arrayMap["duration"] = duration
    arrayMap["code"] = code
    arrayMap.putIfNotNull("message", msg)
    arrayMap.putIfNotNull("requestId", requestId)
    // A server cost of zero counts as absent and is omitted.
    if (serverCost != 0L) {
      arrayMap["serverCost"] = serverCost
    }
    if (params.isNotEmpty()) {
      // Params go in as a nested map, unlike ApiEvent, which stores them as a JSON string.
      arrayMap["params"] = params
    }
    return arrayMap
  }
}
