/*
 * Turns an unread-count lookup into a fetch of those unread messages: an error goes straight to
 * the caller, a positive count starts a history request on the repository that reuses the same
 * callback, and zero ends with an empty list.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.model.NEMessageSearchOrder
import com.netease.yunxin.kit.roomkit.api.model.NERoomGetSessionMessagesHistoryParam
import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum
import com.netease.yunxin.kit.roomkit.api.service.NERoomSessionMessage
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

internal class UnreadMessageCountCallback internal constructor(
    private val callback: NECallback<List<NERoomSessionMessage>>,
    private val repository: IMRepositoryImplV2,
    private val sessionId: String,
    private val sessionType: NERoomSessionTypeEnum
): FetchCallback<Int> {
    override fun onError(code: Int, error: String?) {
        callback.onResult(code, error)
    }

    override fun onSuccess(data: Int?) {
        // A null count is treated as 0, so it also ends with an empty list.
        val count = data ?: 0
        if (count > 0) {
            // The unread count becomes the history limit, so 5 unread fetches 5 messages,
            // requested in forward order with start and end times of 0.
            repository.getSessionMessagesHistory(
                NERoomGetSessionMessagesHistoryParam(
                    sessionId, sessionType,
                    0L, 0L, count, NEMessageSearchOrder.FORWARD
                ),
                callback
            )
        } else {
            callback.onResult(0, "Success", emptyList())
        }
    }

}
