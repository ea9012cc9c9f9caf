/*
 * Runs a mute-state sync block again and again, waiting for the network before each attempt, and
 * reports the final outcome on the optional event. An attempt that throws counts as a failure and
 * is retried. Only cancellation leaves early, after a cancelled report.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.reportWithResult
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.waitUntilNetworkAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

internal suspend fun syncMuteStateJob(
  scope: CoroutineScope,
  block: suspend CoroutineScope.() -> NEResult<Unit>,
  event: IntervalEvent?,
  type: String
) {
  // Retries every 15 seconds until the result is a success or has code 1501
  for (index in 0L..Long.MAX_VALUE) {
    // Index 0 runs at once, and every later attempt waits first.
    if (index > 0) {
      delay(15_000L)
    }
    waitUntilNetworkAvailable()
    val result = try {
      block.invoke(scope)
    } catch (e: Throwable) {
      if (e is CancellationException) {
        event?.reportWithResult(-1, "cancelled")
        RoomLog.i("RtcControllerImpl", "sync $type mute state job cancelled")
        // Rethrown so that coroutine cancellation still ends the loop and reaches the caller.
        throw e
      }
      // Null marks a failed attempt, so nothing is logged and the loop goes around again.
      null
    }
    if (result != null) {
      RoomLog.i("RtcControllerImpl", "sync $type mute state result: index=$index, result=${result.toShortString()}")
      if (result.isSuccess || result.code == 1501) {
        event?.reportWithResult(result)
        return
      }
    }
  }
}
