/*
 * Gson serializes this to JSON for nativeInit; default Gson omits null optional fields.
 */
package com.netease.yunxin.kit.roomkit.impl

internal data class HighAvailableInitConfig(
  val path: String,
  val version: String,
  val serverType: Int? = null,
  val lbsServer: String? = null,
  val connectTimeout: Long? = null,
  val readTimeout: Long? = null,
  val threadPoolSize: Int? = null
)
