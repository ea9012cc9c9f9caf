/*
 * Wraps ALog with level methods that pass a tag, an optional sub-tag and a message. It sets ALog
 * up either at a given path or at its context-based default. It also resolves the log directory
 * tree: a nim root under external files storage (or cache), with extra_log/xkit below it. The root
 * path is cached in the object after the first lookup.
 */
package com.netease.yunxin.kit.corekit

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.netease.yunxin.kit.alog.ALog
import java.io.File

object XKitLog {

  private const val FILE_PREFIX = "xkit"

  private var nimRootPath: String? = null

  fun api(tag: String, log: String, subTag: String? = null) {
    ALog.iApi(tag, subTag, log)
  }

  fun i(tag: String, log: String, subTag: String? = null) {
    ALog.i(tag, subTag, log)
  }

  fun d(tag: String, log: String, subTag: String? = null) {
    ALog.d(tag, subTag, log)
  }

  fun e(tag: String, log: String, subTag: String? = null) {
    ALog.e(tag, subTag, log)
  }

  fun v(tag: String, log: String, subTag: String? = null) {
    ALog.v(tag, subTag, log)
  }

  fun w(tag: String, log: String, subTag: String? = null) {
    ALog.w(tag, subTag, log)
  }

  /**
   * In this throwable overload the message comes before the throwable and there is no sub-tag.
   */
  fun e(tag: String, log: String, throwable: Throwable) {
    ALog.e(tag, log, throwable)
  }

  /**
   * A null path selects ALog's context-based init; the level is passed as its numeric value.
   */
  fun init(applicationContext: Context, options: XKitLogOptions) {
    options.path?.let { ALog.init(options.level.value, it, FILE_PREFIX) }
      ?: ALog.init(applicationContext, options.level.value, FILE_PREFIX)
  }

  fun getXKitLogPath(context: Context): String {
    return getNimExtraLogPath(context) + "/xkit"
  }

  @SuppressLint("UsingALog")
  fun getNimSDKRootPath(context: Context): String {
    // The first call picks the directory; later calls return the cached path even when given
    // another context.
    if (nimRootPath == null) {
      var result: String? = null
      val baseDir = context.getExternalFilesDir(null) ?: context.cacheDir
      val sdkRootDir = File(baseDir, "nim")
      sdkRootDir.mkdirs()
      // mkdirs can fail, so existence and writability are checked before the path is accepted.
      if (sdkRootDir.exists() && sdkRootDir.canWrite()) {
        result = sdkRootDir.absolutePath
      }
      if (result == null) {
        // When the first choice fails, this uses internal files storage, or the cache dir if that
        // is null.
        result = File(context.filesDir ?: context.cacheDir, "nim").absolutePath
      }
      nimRootPath = result
      Log.i("RoomLog", "nim sdk root path: $nimRootPath")
    }
    return nimRootPath!!
  }

  fun getNimExtraLogPath(context: Context): String {
    return getNimSDKRootPath(context) + "/extra_log"
  }
}
