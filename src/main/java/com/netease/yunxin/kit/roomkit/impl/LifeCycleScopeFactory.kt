/*
 * Builds a new coroutine scope on each call that runs on the main thread, immediately when already
 * there.
 */
package com.netease.yunxin.kit.roomkit.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object LifeCycleScopeFactory : () -> CoroutineScope {
      override fun invoke(): CoroutineScope {
    // SupervisorJob keeps one failed child from cancelling its siblings or the scope, and the
    // handler logs uncaught exceptions instead of letting them crash the process.
    return CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + RoomContextImplLifeCycleScopeExceptionHandler(CoroutineExceptionHandler.Key))
  }
}
