/*
 * Reports a chat-ban change for the event's source member to a listener, with duration and notify
 * extension from the member's current chat-mute record and the operator member.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.ChatBanStateChange
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent

internal class MemberChatBanNotifier(
    private val evt: MemberPropertyChangeEvent,
    private val roomContext: RoomContextImpl
) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // Only newValue true means banned; null or false means not; a missing chatMute record
        // gives duration 0 and a null extension.
        listener.onMemberChatBanStateChanged(
            evt.source,
            (evt as ChatBanStateChange).newValue == true,
            evt.source.chatMute?.duration ?: 0,
            evt.source.chatMute?.notifyExt,
            roomContext.roomData.uid2members[(evt as ChatBanStateChange).operator]
        )
    }
}
