/*
 * Reports a room chat ban change to a listener with three values: the muted flag, the notify
 * extension, and the operator member. Unlike the audio and video notifiers, it looks the operator
 * up in impl itself.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomChatBanStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent

internal class RoomChatBanNotifier(
    private val evt: RoomInfoChangeEvent,
    private val impl: RoomContextImpl,
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // Only a mute of true counts as banned, so a null new value reports false.
        val muted = (evt as RoomChatBanStateChange).newValue?.mute == true
        val notifyExt = evt.source.roomChatMute?.notifyExt
        // Missing chat mute data or a missing operator id falls back to an empty id for getMember.
        val operator =
            evt.source.roomChatMute?.operatorUserUuid ?: ""
        listener.onRoomChatBanStateChanged(muted, notifyExt, impl.getMember(operator))
    }
}
