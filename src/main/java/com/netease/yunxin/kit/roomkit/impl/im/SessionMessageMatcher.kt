/*
 * Predicate that matches IM messages whose session id equals the stored chatroom id, without
 * consulting the key argument.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.msg.model.IMMessage

internal class SessionMessageMatcher(
    private val chatroomId: String
) : (String, IMMessage) -> Boolean {
    override fun invoke(key: String, message: IMMessage): Boolean =
        message.sessionId == chatroomId
}
