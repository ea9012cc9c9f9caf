/*
 * Produces a chatroom image message on each call, passing the image file to the SDK builder and
 * using the file's name as the attachment's display name.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import java.io.File

internal class ChatroomImageMessageFactory(
    private val chatroomId: String,
    private val imageFile: File
) : () -> ChatRoomMessage {
    override fun invoke(): ChatRoomMessage =
        ChatRoomMessageBuilder.createChatRoomImageMessage(
            chatroomId,
            imageFile,
            imageFile.name
        )
}
