/*
 * Shorthand for completing callbacks: result codes with no data, fixed success (0, "Success") and
 * failure (-1, "Failure") results, and a no-op fallback for null callbacks.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NECallback

internal object CallbackExt {

  internal fun <T> NECallback<in T>.onResult(code: Int) {
    onResult(code, null, null)
  }

  internal fun <T> NECallback<in T>.onResult(code: Int, msg: String?) {
    onResult(code, msg, null)
  }

  internal fun <T> NECallback<in T>.successWith(data: T) {
    onResult(0, "Success", data)
  }

  internal fun <T> NECallback<in T>.failure() {
    onResult(-1, "Failure", null)
  }

  private val EmptyCallback: NECallback<Any> = object : NECallback<Any> {
    override fun onResult(code: Int, msg: String?, data: Any?) {
      // Ignore
    }
  }

  /**
   * Returns the receiver when non-null, otherwise the shared no-op callback cast to the needed
   * type, so callers can call onResult without null checks.
   */
  internal fun <T> NECallback<in T>?.orEmpty(): NECallback<in T> {
    @Suppress("UNCHECKED_CAST")
    return this ?: (EmptyCallback as NECallback<T>)
  }

}
