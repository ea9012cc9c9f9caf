/*
 * Holds a chatroom id, read from the JSON key chatRoomId by Gson, and the room creator's id.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class ChatroomProperty(
    @SerializedName("chatRoomId")
    val chatroomId: String,
    val roomCreatorId: String
)
