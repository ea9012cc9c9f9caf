/*
 * Holds immutable log settings built through a fluent Builder. The level defaults to VERBOSE and
 * the path to null, which XKitLog.init treats as ALog's default location.
 */
package com.netease.yunxin.kit.corekit

class XKitLogOptions private constructor(val level: XKitLogLevel, val path: String?) {

  /**
   * Copies the builder's current fields, so later builder changes do not affect a built instance.
   */
  private constructor(builder: Builder) : this(builder.level, builder.path)

  class Builder {
    /** default: XKitLogLevel.VERBOSE */
    var level: XKitLogLevel = XKitLogLevel.VERBOSE
      private set

    var path: String? = null
      private set

    /** default: XKitLogLevel.VERBOSE */
    fun level(level: XKitLogLevel): Builder {
      this.level = level
      return this
    }

    /** XKit日志存放路径，如果为空将使用默认路径 */
    fun path(path: String): Builder {
      this.path = path
      return this
    }

    fun build(): XKitLogOptions {
      return XKitLogOptions(this)
    }
  }
}
