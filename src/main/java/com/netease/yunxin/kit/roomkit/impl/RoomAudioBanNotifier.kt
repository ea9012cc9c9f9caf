/*
 * Delivers a room audio ban change to one listener. It passes the muted flag, the notify extension
 * read from the event's source, and an operator member the caller resolved beforehand.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.impl.model.RoomAudioBanStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent

internal class RoomAudioBanNotifier(
    private val evt: RoomInfoChangeEvent,
    private val roomAudioBanStateOperator: NERoomMember?,
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // A null new value, or a mute that is not true, counts as unmuted.
        val muted = (evt as RoomAudioBanStateChange).newValue?.mute == true
        val notifyExt = evt.source.roomAudioMute?.notifyExt
        listener.onRoomAudioBanStateChanged(
            muted,
            notifyExt,
            roomAudioBanStateOperator
        )
    }
}
