/*
 * Runs callback work off the main thread: run passes the value from runIO to runMain on the main
 * dispatcher, while runIO only runs the background step and ignores its result.
 */
package com.netease.yunxin.kit.corekit.im2.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutineUtils {
  @JvmStatic
  fun <T> run(callback: CoroutineCallback<T>) {
    val scope = CoroutineScope(context = Dispatchers.IO)
    scope.launch {
      val result = callback.runIO()
      withContext(context = Dispatchers.Main) { callback.runMain(result) }
    }
  }

  @JvmStatic
  fun <T> runIO(callback: CoroutineCallback<T>) {
    val scope = CoroutineScope(context = Dispatchers.IO)
    scope.launch { callback.runIO() }
  }

  interface CoroutineCallback<T> {
    fun runIO(): T
    fun runMain(result: T)
  }
}
