/*
 * Bridges SDK results to FetchCallback listeners. toDispatchInformV2 is a suspend helper that
 * converts a ResultInfo value on one coroutine context and reports it on another. The
 * toFetchCallback extensions attach a RequestCallback to an SDK future and forward its success,
 * failure codes and exceptions. Every path logs through ALog, and a null callback turns each
 * report into a no-op.
 */
@file:JvmName("V2ProviderExtends")

package com.netease.yunxin.kit.corekit.im2.utils

import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.RequestCallback
import com.netease.yunxin.kit.alog.ALog
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <Source, Dest> ResultInfo<Source>.toDispatchInformV2(
  callback: FetchCallback<Dest>?,
  convertContext: CoroutineContext = Dispatchers.IO,
  callbackContext: CoroutineContext = Dispatchers.Main,
  convert: suspend (Source) -> Dest
) {
  // A null callback returns before any logging or conversion, so convert never runs.
  callback ?: return
  if (success) {
    ALog.d("ChatKit", "toInform", "success")
    // Conversion runs on convertContext (IO by default), and the nested switch delivers the result
    // on callbackContext (Main by default).
    withContext(convertContext) {
      val dest = convert(value as Source)
      withContext(callbackContext) { callback.onSuccess(dest) }
    }
  } else {
    // A failure without an exception reports msg.code, or -1 when msg is null, with an empty
    // message.
    if (msg?.exception == null) {
      ALog.d("ChatKit", "toInform", "onFailed${msg?.code ?: -1}")
      withContext(callbackContext) { callback.onError(msg?.code ?: -1, "") }
    } else {
      ALog.d("ChatKit", "toInform", "onException${msg?.exception?.message}")
      // An exception always maps to code -1 with its message, or to empty text.
      withContext(callbackContext) { callback.onError(-1, msg?.exception?.message ?: "") }
    }
  }
}

/**
 * 将 AbortableFuture<T> 转换为 FetchCallback<R>，并且使用 convert 方法将 T 转换为 R
 */
fun <T, R> AbortableFuture<T>.toFetchCallback(
  convert: (T) -> R,
  callback: FetchCallback<R>?
) {
  setCallback(object : RequestCallback<T> {
    override fun onSuccess(result: T) {
      ALog.d("ChatKit", "FetchCallback", "success")
      // When callback is null, the safe call skips evaluating convert as well.
      callback?.onSuccess(convert(result))
    }

    override fun onFailed(code: Int) {
      ALog.d("ChatKit", "FetchCallback", "onFailed${code}")
      // SDK failure codes pass through unchanged with the fixed text failed, while exceptions
      // below use -1.
      callback?.onError(code, "failed")
    }

    override fun onException(exception: Throwable?) {
      ALog.d("ChatKit", "FetchCallback", "onException${exception?.message}")
      callback?.onError(-1, exception?.message)
    }
  })
}

/**
 * 将 AbortableFuture<T> 转换为 FetchCallback<T>，支持可能为 null 的结果
 *
 * @receiver 要转换的 AbortableFuture
 * @param callback 用于回调结果的 FetchCallback
 */
fun <T> AbortableFuture<T>.toFetchCallback(callback: FetchCallback<T>?) {
  setCallback(object : RequestCallback<T> {
    override fun onSuccess(result: T) {
      ALog.d("ChatKit", "FetchCallback", "success")
      callback?.onSuccess(result)
    }

    override fun onFailed(code: Int) {
      ALog.d("ChatKit", "FetchCallback", "onFailed${code}")
      callback?.onError(code, "failed")
    }

    override fun onException(exception: Throwable?) {
      ALog.d("ChatKit", "FetchCallback", "onException${exception?.message}")
      callback?.onError(-1, exception?.message)
    }
  })
}

/**
 * Forwards results the same way as above for an InvocationFuture and passes the result through
 * without conversion.
 */
fun <T> InvocationFuture<T>.toFetchCallback(callback: FetchCallback<T>?) {
  setCallback(object : RequestCallback<T> {
    override fun onSuccess(result: T) {
      ALog.d("ChatKit", "FetchCallback", "success")
      callback?.onSuccess(result)
    }

    override fun onFailed(code: Int) {
      ALog.d("ChatKit", "FetchCallback", "onFailed${code}")
      callback?.onError(code, "failed")
    }

    override fun onException(exception: Throwable?) {
      ALog.d("ChatKit", "FetchCallback", "onException${exception?.message}")
      callback?.onError(-1, exception?.message)
    }
  })
}
