/*
 * Reports a video-ban change for the event's source member to a listener, with duration and notify
 * extension from the member's current video-mute record and the operator resolved from room
 * members.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.VideoBanStateChange

internal class MemberVideoBanNotifier(
    private val evt: MemberPropertyChangeEvent,
    private val roomContext: RoomContextImpl
) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // Only newValue true counts as banned; no videoMute record gives duration 0 and a null
        // extension, and an unknown operator gives null.
        listener.onMemberVideoBanStateChanged(
            evt.source,
            (evt as VideoBanStateChange).newValue == true,
            evt.source.videoMute?.duration ?: 0,
            evt.source.videoMute?.notifyExt,
            roomContext.roomData.uid2members[(evt as VideoBanStateChange).operator]
        )
    }
}
