/*
 * Adapts an SDK callback to a Pigeon result: the mapper turns code, message and data into the
 * reply, and any exception it throws becomes an error reply.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NECallback

internal class FlutterResultCallback<U, T>(
  private val flutterResult: Pigeon.Result<U>, private val mapper: (Int, String?, T?) -> U
) : NECallback<T> {
  override fun onResult(code: Int, msg: String?, data: T?) {
    kotlin.runCatching { mapper(code, msg, data) }
      .onSuccess { flutterResult.success(it) }
      .onFailure { flutterResult.error(it) }
  }
}
