/*
 * Defers building a chatroom custom message until the zero-argument function is called.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.yunxin.kit.roomkit.impl.model.NERoomIMManagerCustomAttachment

internal class BroadcastCustomMessageFactory(
    private val chatroomId: String,
    private val content: String
) : () -> ChatRoomMessage {
    /**
     * Each call asks the builder for a new message, carrying the stored content as a custom
     * attachment rather than as text.
     */
    override fun invoke(): ChatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(
        this@BroadcastCustomMessageFactory.chatroomId,
        NERoomIMManagerCustomAttachment(content)
    )
}
