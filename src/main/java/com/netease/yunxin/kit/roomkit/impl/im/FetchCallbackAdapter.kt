/*
 * Adapts an IM FetchCallback to an NECallback. Errors pass the code and message through, and
 * success reports code 0 with the data converted by mapper.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

internal class FetchCallbackAdapter<T, U>(
    callback: NECallback<in U>?,
    private val mapper: (T?) -> U? = { it as? U? }
) : FetchCallback<T> {
    // Dropping the in-projection lets onResult take a U value. When the callback is null, both
    // methods do nothing.
    private val callback = callback as NECallback<U>?

    override fun onError(code: Int, errorMsg: String?) {
        callback?.let { it.onResult(code, errorMsg) }
    }

    override fun onSuccess(data: T?) {
        callback?.onResult(0, "Success", mapper(data))
    }
}
