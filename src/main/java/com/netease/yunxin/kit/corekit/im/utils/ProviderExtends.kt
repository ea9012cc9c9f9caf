/*
 * Bridges the IM SDK's callback futures to coroutines: the providers' suspendCoroutine blocks hand
 * their continuation to onResult.
 */
@file:JvmName("ProviderExtends")

package com.netease.yunxin.kit.corekit.im.utils

import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.RequestCallback
import com.netease.yunxin.kit.corekit.model.ErrorMsg
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the continuation once with the future's outcome: its value, or the SDK code or exception. */
internal fun <T> InvocationFuture<T>.onResult(continuation: Continuation<ResultInfo<T>>) {
  setCallback(object : RequestCallback<T> {
    override fun onSuccess(param: T) {
      continuation.resume(ResultInfo(param))
    }

    // Failures carry the SDK's code, with a null value and the success flag false.
    override fun onFailed(code: Int) {
      continuation.resume(ResultInfo(null, false, ErrorMsg(code)))
    }

    override fun onException(exception: Throwable?) {
      // Exceptions use code -1 and an empty message when there is none, and keep the throwable.
      continuation.resume(ResultInfo(null, false, ErrorMsg(-1, exception?.message ?: "", exception)))
    }
  })
}
