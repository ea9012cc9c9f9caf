/*
 * Base logger whose methods all do nothing by default, so subclasses such as ALogLogger override
 * only what they need.
 */
package com.netease.yunxin.kit.corekit

/**
 * 日志记录
 *
 * @suppress
 */
public abstract class XKitLogger {

  public open fun init(level: XKitLogLevel, path: String, prefix: String) {}

  public open fun flush(sync: Boolean) {}

  public open fun log(level: XKitLogLevel, tag: String, content: String, extra: String? = null) {}

  public open fun logApi(level: XKitLogLevel, tag: String, content: String, extra: String? = null) {}
}
