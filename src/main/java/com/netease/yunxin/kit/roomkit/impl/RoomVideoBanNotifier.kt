/*
 * Reports a room video ban change to one listener. It passes the muted flag, the notify extension
 * from the event's video mute source, and an operator member the caller resolved beforehand.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomVideoBanStateChange

internal class RoomVideoBanNotifier(
    private val evt: RoomInfoChangeEvent,
    private val roomVideoBanStateOperator: NERoomMember?,
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // Only an explicit mute of true counts as banned, so a null new value reports false.
        val muted = (evt as RoomVideoBanStateChange).newValue?.mute == true
        val notifyExt = evt.source.roomVideoMute?.notifyExt
        listener.onRoomVideoBanStateChanged(
            muted,
            notifyExt,
            roomVideoBanStateOperator
        )
    }
}
