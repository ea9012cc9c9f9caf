/*
 * Holds a batch of received chat messages and, when invoked on a listener, passes it the same list
 * reference unchanged.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomChatMessage
import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class ChatroomMessagesNotification(
    private val messages: List<NERoomChatMessage>
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        listener.onReceiveChatroomMessages(messages)
    }
}
