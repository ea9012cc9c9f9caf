/*
 * Builds a plain text message for the stored chatroom each time the function is called.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage

internal class ChatroomTextMessageFactory(
    private val chatroomId: String,
    private val content: String
) : () -> ChatRoomMessage {
    /**
     * The captured id and content never change, so repeated calls yield messages with identical
     * chatroom and text.
     */
    override fun invoke(): ChatRoomMessage =
        ChatRoomMessageBuilder.createChatRoomTextMessage(
            this@ChatroomTextMessageFactory.chatroomId,
            this@ChatroomTextMessageFactory.content
        )
}
