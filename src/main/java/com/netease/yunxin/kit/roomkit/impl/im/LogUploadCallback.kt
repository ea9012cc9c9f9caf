/*
 * Forwards a log upload's outcome to an optional NECallback without logging: success yields code 0
 * with the URL, and failure passes the SDK code with no message.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.RequestCallback
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

internal class LogUploadCallback internal constructor(
    private val callback: NECallback<String>?
) : RequestCallback<String> {
    override fun onSuccess(url: String?) {
        callback?.onResult(0, "Success", url)
    }

    override fun onFailed(code: Int) {
        callback?.onResult(code, null)
    }

    override fun onException(exception: Throwable?) {
        // An exception maps to -1 with the exception's message, which may be null.
        callback?.onResult(-1, exception?.message)
    }
}
