/*
 * Carries reporter settings: app key, RTC and IM version strings, a cache count and a debug flag.
 * They can be passed to the public constructor or set through the fluent Builder, whose defaults
 * are empty strings, 10 and false.
 */
package com.netease.yunxin.kit.corekit

class XKitReporterInfoOptions(
  val appKey: String,
  val nertcVersion: String,
  val imVersion: String,
  /** cacheCount: default is 10 */
  val cacheCount: Int,
  val debug: Boolean
) {
  private constructor(
    builder: Builder
  ) : this(builder.appKey, builder.nertcVersion, builder.imVersion, builder.cacheCount, builder.debug)

  class Builder {
    var appKey: String = ""
      private set

    var nertcVersion: String = ""
      private set

    var imVersion: String = ""
      private set

    var cacheCount: Int = 10
      private set

    // Unlike the other fields, its setter is public, so it can be assigned directly as well as
    // through debug().
    var debug: Boolean = false

    fun appKey(key: String): Builder {
      this.appKey = key
      return this
    }

    fun nertcVersion(version: String): Builder {
      this.nertcVersion = version
      return this
    }

    fun imVersion(version: String): Builder {
      this.imVersion = version
      return this
    }

    /** 统计数据缓存数量 */
    fun cacheCount(cacheCount: Int): Builder {
      this.cacheCount = cacheCount
      return this
    }

    fun debug(debug: Boolean): Builder {
      this.debug = debug
      return this
    }

    fun build(): XKitReporterInfoOptions {
      return XKitReporterInfoOptions(this)
    }
  }
}
