/*
 * Supplies the IM SDK's chatroom service, which is looked up through NIMClient on every call
 * rather than cached.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.ChatRoomService

internal object ChatRoomServiceProvider : () -> ChatRoomService {
    override fun invoke(): ChatRoomService =
        NIMClient.getService(ChatRoomService::class.java)
}
