/*
 * Tracks one relay task by its id, with a mutable status, a start timer and start/stop callbacks.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NECallback
import java.util.TimerTask

/*
 * 转发任务：记录任务状态、启动计时器及启动/停止回调
 */
internal data class RelayTask(
  val taskId: Int,
  var status: RelayStatus,
  var startTimer: TimerTask? = null,
  var startCallback: NECallback<Unit>? = null,
  var stopCallback: NECallback<Unit>? = null
) {
  /**
   * Cancels only the start timer, and skips it when none is set; the callbacks are left in place.
   */
  fun cancelTimers() {
    startTimer?.cancel()
  }
}
