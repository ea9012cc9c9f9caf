/*
 * Adapts the IM SDK's upload callback to the kit's optional NECallback: each outcome is logged
 * under the repository's tag and then turned into a result code and message.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.RequestCallback
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class FileUploadCallback internal constructor(
    private val callback: NECallback<String>?
) : RequestCallback<String> {
    override fun onSuccess(url: String?) {
        RoomLog.i("IMRepositoryImplV2", "Upload file success: $url")
        // Code 0 signals success, and the uploaded file's URL, which may be null, becomes the
        // result data.
        callback?.onResult(0, "Success", url)
    }

    override fun onFailed(code: Int) {
        val msg = "Upload file failed, code: $code"
        RoomLog.e("IMRepositoryImplV2", msg)
        callback?.onResult(code, msg)
    }

    override fun onException(exception: Throwable?) {
        val msg = "Upload file exception: ${exception?.message}"
        RoomLog.e("IMRepositoryImplV2", msg)
        // An exception carries no SDK code, so -1 is reported along with the exception's message.
        callback?.onResult(-1, msg)
    }
}
