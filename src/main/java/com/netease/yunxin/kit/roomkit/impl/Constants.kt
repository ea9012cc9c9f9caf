/*
 * Reporting helpers that map each room end reason to a camel-case name and copy the code, message,
 * request id and cost of an NEResult onto report events.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.corekit.report.TimeConsumingOperation
import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter

/**
 * A when expression over the enum must be exhaustive, so a new end reason needs its own branch
 * here.
 */
internal fun NERoomEndReason.getCamelCaseName(): String {
  return when (this) {
    NERoomEndReason.UNKNOWN -> "unknown"
    NERoomEndReason.LEAVE_BY_SELF -> "leaveBySelf"
    NERoomEndReason.KICK_BY_SELF -> "kickBySelf"
    NERoomEndReason.SYNC_DATA_ERROR -> "syncDataError"
    NERoomEndReason.KICK_OUT -> "kickOut"
    NERoomEndReason.CLOSE_BY_MEMBER -> "closeByMember"
    NERoomEndReason.END_OF_LIFE -> "endOfLife"
    NERoomEndReason.END_OF_RTC -> "endOfRtc"
    NERoomEndReason.ALL_MEMBERS_OUT -> "allMembersOut"
    NERoomEndReason.CLOSE_BY_BACKEND -> "closeByBackend"
    NERoomEndReason.LOGIN_STATE_ERROR -> "loginStateError"
  }
}

/**
 * The result is set before handing the event to RoomReporter, so the report carries it.
 */
internal fun IntervalEvent.reportWithResult(result: NEResult<*>) {
  setResult(result.code, result.msg, result.requestId, result.costMillis)
  RoomReporter.reportEvent(this)
}

internal fun TimeConsumingOperation.setResult(result: NEResult<*>) {
  setResult(result.code, result.msg, result.requestId, result.costMillis)
}

/**
 * ApiEvent takes only the code and message here, so the request id and cost of the result are not
 * recorded.
 */
internal fun ApiEvent.setResult(result: NEResult<*>) {
  setResult(result.code, result.msg)
}

internal fun IntervalEvent.reportWithResult(code: Int, msg: String?) {
  setResult(code, msg)
  RoomReporter.reportEvent(this)
}
