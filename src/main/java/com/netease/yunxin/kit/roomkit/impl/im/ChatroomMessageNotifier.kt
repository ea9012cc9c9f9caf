/*
 * Holds a chatroom id and a batch of received messages, and delivers that batch to each listener
 * the function is applied to.
 */
package com.netease.yunxin.kit.roomkit.impl.im

internal class ChatroomMessageNotifier(
    private val chatroomId: String,
    private val messages: List<IMChatroomMessage>
) : (IMChatroomMessageListener) -> Unit {
    override fun invoke(listener: IMChatroomMessageListener) {
        listener.onReceiveIMChatroomMessage(chatroomId, messages)
    }
}
