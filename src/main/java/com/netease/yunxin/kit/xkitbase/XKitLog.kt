/*
 * Every level has a plain and an Api variant, and all ten go through write. write always hands the
 * line to the matching ALog function and echoes it to logcat only when init was called with
 * debuggable true.
 */
package com.netease.yunxin.kit.xkitbase

import android.util.Log
import com.netease.yunxin.kit.alog.ALog

/**
 * The xkit-base logger: lines go to ALog's files (level 0 VERBOSE to 4 ERROR); a debuggable app
 * also sees them in logcat. Each call takes the tag, an extra (ALog's module name) and the text.
 */
object XKitLog {

  /**
   * Volatile, so a value set by init on one thread is seen by logging calls on other threads; it
   * stays false until init runs.
   */
  @Volatile private var debuggable = false

  @JvmStatic
  fun init(level: Int, path: String, prefix: String, debuggable: Boolean) {
    this.debuggable = debuggable
    ALog.init(level, path, prefix)
  }

  @JvmStatic fun v(tag: String, extra: String, content: String) = write(Log.VERBOSE, tag, extra, content, ALog::v)

  @JvmStatic fun d(tag: String, extra: String, content: String) = write(Log.DEBUG, tag, extra, content, ALog::d)

  @JvmStatic fun i(tag: String, extra: String, content: String) = write(Log.INFO, tag, extra, content, ALog::i)

  @JvmStatic fun w(tag: String, extra: String, content: String) = write(Log.WARN, tag, extra, content, ALog::w)

  @JvmStatic fun e(tag: String, extra: String, content: String) = write(Log.ERROR, tag, extra, content, ALog::e)

  @JvmStatic fun vApi(tag: String, extra: String, content: String) = write(Log.VERBOSE, tag, extra, content, ALog::vApi)

  @JvmStatic fun dApi(tag: String, extra: String, content: String) = write(Log.DEBUG, tag, extra, content, ALog::dApi)

  @JvmStatic fun iApi(tag: String, extra: String, content: String) = write(Log.INFO, tag, extra, content, ALog::iApi)

  @JvmStatic fun wApi(tag: String, extra: String, content: String) = write(Log.WARN, tag, extra, content, ALog::wApi)

  @JvmStatic fun eApi(tag: String, extra: String, content: String) = write(Log.ERROR, tag, extra, content, ALog::eApi)

  private fun write(
    priority: Int,
    tag: String,
    extra: String,
    content: String,
    output: (String, String, String) -> Unit
  ) {
    output(tag, extra, content)
    if (debuggable) {
      // The logcat line puts the extra in brackets before the content: extra "net" with content
      // "ok" gives "[net] ok", while an empty extra leaves the content bare.
      Log.println(priority, tag, if (extra.isEmpty()) content else "[$extra] $content")
    }
  }
}
