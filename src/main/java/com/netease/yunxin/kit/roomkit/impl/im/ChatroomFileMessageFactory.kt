/*
 * Defers building a chatroom file message until the function is called, sending the file under its
 * own name as the display name.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import java.io.File

internal class ChatroomFileMessageFactory(
    private val chatroomId: String,
    private val file: File
) : () -> ChatRoomMessage {
    override fun invoke(): ChatRoomMessage = ChatRoomMessageBuilder.createChatRoomFileMessage(
        this@ChatroomFileMessageFactory.chatroomId,
        file,
        file.name
    )
}
