/*
 * Sets the target accounts of the captured chatroom message, converting any collection of account
 * ids into a list before handing it over.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage

internal class ChatroomMessageRecipients(private val message: ChatRoomMessage) :
    (Collection<String>) -> Unit {
    override fun invoke(accounts: Collection<String>) {
        this@ChatroomMessageRecipients.message.setToAccounts(accounts.toList().toList())
    }
}
