/*
 * Matches a message when its own session id equals the chatroom id; the sessionId argument is
 * ignored.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.msg.model.IMMessage

internal class LeaveChatroomFilter(
        private val chatroomId: String
) : (String, IMMessage) -> Boolean {
    override fun invoke(sessionId: String, msg: IMMessage): Boolean {
        return msg.sessionId == chatroomId
    }

}
