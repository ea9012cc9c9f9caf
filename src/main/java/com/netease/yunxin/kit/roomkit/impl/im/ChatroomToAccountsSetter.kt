/*
 * Wraps a chatroom message in a function that replaces its recipient accounts with a mutable list
 * copied from any collection.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage

internal class ChatroomToAccountsSetter(
        private val message: ChatRoomMessage
) : (Collection<String>) -> Unit {
    override fun invoke(accounts: Collection<String>) {
        message.setToAccounts( accounts.toMutableList().toMutableList())
    }

}
