/*
 * Captures one attachment-progress update, a transferred count out of a total, as a callable that
 * forwards both values to whichever NERoomListener invokes it.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class AttachmentProgressNotification(
    private val messageUuid: String, private val transferred: Long, private val total: Long
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        listener.onChatroomMessageAttachmentProgress(messageUuid, transferred, total)
    }
}
