/*
 * Adapts a history-message fetch to the caller's optional callback, reporting code 0 with the list
 * on success and passing error codes and messages straight through.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NECallback2
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessage
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

internal class HistoryMessagesCallback internal constructor(private val callback: NECallback<in List<NERoomChatMessage>>?) :
    NECallback2<List<NERoomChatMessage>>() {
    override fun onSuccess(data: List<NERoomChatMessage>?) {
        if (data != null) {
            callback?.onResult(0, "Success", data)
        } else {
            // An empty but non-null list still takes the success branch, so only a null result
            // gets this -1 report.
            callback?.let {
                it.onResult(-1, "fetchChatroomHistoryMessages but data is empty")
            }
        }
    }

    override fun onError(code: Int, errorMsg: String?) {
        callback?.let { it.onResult(code, errorMsg) }
    }

}
