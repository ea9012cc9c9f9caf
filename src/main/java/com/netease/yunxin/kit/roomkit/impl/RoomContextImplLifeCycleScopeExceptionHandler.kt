/*
 * Coroutine exception handler that only logs uncaught exceptions under the "RoomContext" tag.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key is supplied by the caller; LifeCycleScopeFactory passes CoroutineExceptionHandler.Key,
 * which is how coroutines find this handler in the context.
 */
internal class RoomContextImplLifeCycleScopeExceptionHandler(
      key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
      override fun handleException(context: CoroutineContext, exception: Throwable) {
        RoomLog.e("RoomContext", "coroutine exception", exception)
      }
}
