package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.RequestCallback
import com.netease.yunxin.kit.corekit.model.ErrorMsg
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 等待一个future完成
 */
suspend fun <T> await(future: InvocationFuture<T>): ResultInfo<T?> =
    suspendCoroutine { cont ->
        future.setCallback(object : RequestCallback<T> {
            // A success always resumes with the delivered value, even when that value is null.
            override fun onSuccess(o: T?) {
                cont.resume(ResultInfo(o))
            }

            override fun onFailed(i: Int) {
                // A failure resumes with no data, success set to false and the SDK failure code.
                cont.resume(ResultInfo(null, false, ErrorMsg(i)))
            }

            override fun onException(throwable: Throwable?) {
                // An exception maps to code -1; a missing message becomes an empty string.
                cont.resume(
                    ResultInfo(
                        null, false, ErrorMsg(-1, throwable?.message ?: "", throwable)
                    )
                )
            }
        })
    }
