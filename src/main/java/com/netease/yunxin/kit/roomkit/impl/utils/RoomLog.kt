/*
 * Routes room kit logging through XKitLog and tags every message with the RoomKit module name. It
 * also gives the log directory paths, which are derived from XKitLog's extra log path for the
 * given context.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.netease.yunxin.kit.corekit.XKitLog
import com.netease.yunxin.kit.corekit.XKitLogOptions

object RoomLog {

  private const val MODULE = "RoomKit"

  fun api(tag: String, log: String) {
    XKitLog.api(tag, log, MODULE)
  }

  fun d(tag: String, log: String) {
    XKitLog.d(tag, log, MODULE)
  }

  fun e(tag: String, log: String) {
    XKitLog.e(tag, log, MODULE)
  }

  fun e(tag: String, log: String, e: Throwable) {
    // The stack trace is added to the message text after a newline.
    XKitLog.e(tag, log + " \n " + Log.getStackTraceString(e), MODULE)
  }

  @SuppressLint("UsingALog")
  fun getNERtcRootPath(context: Context): String {
    val nimPath = XKitLog.getNimExtraLogPath(context)
    // Example: an extra log path of /a/log gives /a/log/nertc/, ending in a slash.
    val rtcRootPathExternal = "$nimPath/nertc/"
    // Writes straight to android Log instead of XKitLog, which is why the lint check is
    // suppressed.
    Log.i(
      "RoomLog",
      "getNERtcRootPath root path: $rtcRootPathExternal",
    )
    return rtcRootPathExternal
  }

  fun getSDKLogPath(context: Context): String {
    return XKitLog.getNimExtraLogPath(context)
  }

  fun i(tag: String, log: String) {
    XKitLog.i(tag, log, MODULE)
  }

  fun init(applicationContext: Context, options: XKitLogOptions) {
    XKitLog.init(applicationContext, options)
  }

  /** Logs the result that an API call hands its callback. */
  fun result(tag: String, componentTag: String, methodName: String, code: Int, msg: String?, data: Any?) {
    // Example: componentTag Room, methodName join and code 0, with null msg and data, logs "Room
    // join: code=0, msg=null, data=null" at API level.
    XKitLog.api(tag, "$componentTag $methodName: code=$code, msg=$msg, data=$data", MODULE)
  }

  fun w(tag: String, log: String) {
    XKitLog.w(tag, log, MODULE)
  }
}
