/*
 * Process-wide reporter that sends events to XKitReporter under the RoomKit module and the current
 * user id, but only after reporting has been switched on, since it starts disabled. init keeps the
 * context and, only in the main process, sets the default app key and registers the room service
 * with XKit.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

import android.annotation.SuppressLint
import android.content.Context
import com.netease.yunxin.kit.common.utils.isMainProcess
import com.netease.yunxin.kit.corekit.XKit
import com.netease.yunxin.kit.corekit.report.Event
import com.netease.yunxin.kit.corekit.report.XKitReporter
import com.netease.yunxin.kit.roomkit.impl.RoomXKitService
import com.netease.yunxin.kit.roomkit.impl.SDKContext

/**
 * The context is held in a static object, which is why the leak lint check is suppressed.
 */
@SuppressLint("StaticFieldLeak")
internal object RoomReporter : BaseRoomReporter {

  private var context: Context? = null

  private var isReportEnabled: Boolean = false

  fun init(context: Context, appKey: String) {
    this.context = context
    if (context.isMainProcess()) {
      XKit.setDefaultKey(appKey)
      XKit.instance().registerService(RoomXKitService(appKey))
    }
  }

  fun isReportEnabled(): Boolean {
    return isReportEnabled
  }

  fun setReportEnabled(reportEnabled: Boolean) {
    this.isReportEnabled = reportEnabled
  }

  override fun reportEvent(event: Event) {
    if (isReportEnabled) {
      XKitReporter.report("RoomKit", SDKContext.current.currentUserId, event)
    }
  }
}
