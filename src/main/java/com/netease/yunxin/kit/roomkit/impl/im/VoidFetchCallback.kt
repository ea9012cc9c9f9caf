/*
 * Adapts a FetchCallback to an NECallback. Errors are forwarded with their code and message.
 * Success is reported as code 0 with the mapper's value, or with null when no mapper was given.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

/**
 * void 类型转换封装，如果未传入转换器，则返回Success
 */
internal class VoidFetchCallback<T, U>(
    private val callback: NECallback<in U>?, private val mapper: (() -> U?)? = null
) : FetchCallback<T> {

    override fun onError(code: Int, msg: String?) {
        callback?.let { it.onResult(code, msg) }
    }

    override fun onSuccess(data: T?) {
        // The SDK's data is dropped, so the result comes only from the mapper.
        callback?.onResult(0, "Success", mapper?.invoke())
    }
}
