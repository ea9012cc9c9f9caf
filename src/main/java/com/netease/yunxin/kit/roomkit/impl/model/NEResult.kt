/*
 * Wraps a server reply with its code, message, payload and timing; code 0 means success.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.common.utils.toLongOrDefault

internal data class NEResult<T>(
  val code: Int,
  val requestId: String = "0",
  val msg: String? = null,
  val ts: Long = 0L,
  val data: T? = null,
  val cost: String? = null
) {
  /**
   * Takes the text before "ms" in cost, so "12ms" gives 12; a null cost falls back to 0 through
   * toLongOrDefault.
   */
  val costMillis: Long
    get() = cost?.substringBefore("ms").toLongOrDefault(0L)

  val isSuccess: Boolean
    get() = code == 0

  fun toShortString(): String {
    return if (isSuccess) "Success($msg)" else "Failure($code, $msg)"
  }
}
