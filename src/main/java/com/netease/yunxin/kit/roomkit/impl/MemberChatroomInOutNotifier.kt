/*
 * Turns one member's chatroom join or leave change into the listener's join or leave callback.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.ChatroomInOutStateChange
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent

internal class MemberChatroomInOutNotifier(private val evt: MemberPropertyChangeEvent) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // Each callback takes a list, so the single source member is wrapped in a one-element
        // list; isJoined false means the member left.
        if ((evt as ChatroomInOutStateChange).isJoined) {
            listener.onMemberJoinChatroom(listOf(evt.source))
        } else {
            listener.onMemberLeaveChatroom(listOf(evt.source))
        }
    }
}
