/*
 * Adapts the XKitLogger interface to ALog. Init maps each level to a numeric ALog level. Log and
 * logApi both go through write, which picks the plain or Api variant of the matching ALog method.
 */
package com.netease.yunxin.kit.corekit

import com.netease.yunxin.kit.alog.ALog

/**
 * @suppress
 */
internal object ALogLogger : XKitLogger() {

  override fun flush(sync: Boolean) {
    ALog.flush(sync)
  }

  override fun init(level: XKitLogLevel, path: String, prefix: String) {
    // Any exception from ALog.init is swallowed here and never reaches the caller.
    runCatching {
      // Numbers rise with severity, from VERBOSE 0 to ERROR 4.
      val lvl =
          when (level) {
            XKitLogLevel.INFO -> 2
            XKitLogLevel.DEBUG -> 1
            XKitLogLevel.ERROR -> 4
            XKitLogLevel.VERBOSE -> 0
            XKitLogLevel.WARNING -> 3
          }
      ALog.init(lvl, path, prefix)
    }
  }

  override fun log(level: XKitLogLevel, tag: String, content: String, extra: String?) {
    write(false, level, tag, content, extra)
  }

  override fun logApi(level: XKitLogLevel, tag: String, content: String, extra: String?) {
    write(true, level, tag, content, extra)
  }

  private fun write(
      isApi: Boolean,
      level: XKitLogLevel,
      tag: String,
      content: String,
      extra: String?
  ) {
    // Every chosen ALog method takes tag, extra, content in that order, so extra is passed before
    // content, unlike the order of write's parameters.
    val output: (String, String?, String) -> Unit =
        when (level) {
          XKitLogLevel.INFO ->
              if (isApi) {
                ALog::iApi
              } else {
                ALog::i
              }
          XKitLogLevel.DEBUG ->
              if (isApi) {
                ALog::dApi
              } else {
                ALog::d
              }
          XKitLogLevel.ERROR ->
              if (isApi) {
                ALog::eApi
              } else {
                ALog::e
              }
          XKitLogLevel.VERBOSE ->
              if (isApi) {
                ALog::vApi
              } else {
                ALog::v
              }
          XKitLogLevel.WARNING ->
              if (isApi) {
                ALog::wApi
              } else {
                ALog::w
              }
        }
    output(tag, extra, content)
  }
}
