/*
 * Adapts the XKitLogger interface to the XKitLog backend. init turns the level into an integer and
 * passes it with the app's debuggable flag; runCatching swallows any exception it throws. log and
 * logApi both go through write, which picks the plain or API variant of the XKitLog function for
 * the level. That function then receives the tag, the extra text and the content.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.netease.yunxin.kit.common.utils.XKitUtils
import com.netease.yunxin.kit.corekit.XKitLogLevel
import com.netease.yunxin.kit.corekit.XKitLogger
import com.netease.yunxin.kit.xkitbase.XKitLog

internal object XKitBaseLogger : XKitLogger() {

  private fun isAppDebuggable(context: Context): Boolean {
    return context.applicationInfo.flags and
      ApplicationInfo.FLAG_DEBUGGABLE != 0
  }

  override fun init(level: XKitLogLevel, path: String, prefix: String) {
    runCatching {
      // Levels map to 0 through 4 from VERBOSE to ERROR; for example, WARNING becomes 3.
      val cLogLevel = when (level) {
        XKitLogLevel.VERBOSE -> 0
        XKitLogLevel.DEBUG -> 1
        XKitLogLevel.INFO -> 2
        XKitLogLevel.WARNING -> 3
        XKitLogLevel.ERROR -> 4
        else -> 2 // 默认输出INFO级别的日志
      }
      XKitLog.init(cLogLevel, path, prefix, isAppDebuggable(XKitUtils.getApplicationContext()))
    }
  }

  override fun log(level: XKitLogLevel, tag: String, content: String, extra: String?) {
    write(false, level, tag, content, extra)
  }

  override fun logApi(level: XKitLogLevel, tag: String, content: String, extra: String?) {
    write(true, level, tag, content, extra)
  }

  private fun write(isApi: Boolean, level: XKitLogLevel, tag: String, content: String, extra: String?) {
    if (isApi) {
      val sender: (String, String, String) -> Unit = when (level) {
        XKitLogLevel.VERBOSE -> XKitLog::vApi
        XKitLogLevel.DEBUG -> XKitLog::dApi
        XKitLogLevel.INFO -> XKitLog::iApi
        XKitLogLevel.WARNING -> XKitLog::wApi
        XKitLogLevel.ERROR -> XKitLog::eApi
      }
      // Arguments are passed as tag, extra, content, and a null extra is sent as an empty string.
      sender(tag, extra ?: "", content)
    } else {
      val sender: (String, String, String) -> Unit = when (level) {
        XKitLogLevel.VERBOSE -> XKitLog::v
        XKitLogLevel.DEBUG -> XKitLog::d
        XKitLogLevel.INFO -> XKitLog::i
        XKitLogLevel.WARNING -> XKitLog::w
        XKitLogLevel.ERROR -> XKitLog::e
      }
      sender(tag, extra ?: "", content)
    }
  }
}
