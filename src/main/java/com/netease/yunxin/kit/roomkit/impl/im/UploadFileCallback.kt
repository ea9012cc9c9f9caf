/*
 * Turns the SDK's three upload outcomes into NECallback results: exceptions and failures are
 * logged as errors, and success logs the URL and passes it on.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.RequestCallback
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

/**
 * Same tag as the repository, so upload logs show under its name.
 */
private const val TAG = "IMRepositoryImpl"

internal class UploadFileCallback(
        private val callback: NECallback<String>?
) : RequestCallback<String> {
    override fun onException(e: Throwable?) {
        val msg = "Upload file exception: ${e?.message}"
        RoomLog.e(TAG, msg)
        // Exceptions carry no code, so -1 is reported with the message; a null callback skips
        // reporting.
        callback?.run { this.onResult(-1, msg) }
    }

    override fun onFailed(code: Int) {
        val msg = "Upload file failed, code: $code"
        RoomLog.e(TAG, msg)
        callback?.run { this.onResult(code, msg) }
    }

    override fun onSuccess(url: String?) {
        RoomLog.i(TAG, "Upload file success: $url")
        callback?.onResult(0, "Success", url)
    }

}
