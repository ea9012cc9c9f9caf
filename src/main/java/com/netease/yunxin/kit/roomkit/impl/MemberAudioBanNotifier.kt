/*
 * Reports an audio-ban change for the event's source member to a listener, with the ban's duration
 * and notify extension read from the member's current audio-mute record.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.AudioBanStateChange
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent

internal class MemberAudioBanNotifier(
    private val evt: MemberPropertyChangeEvent,
    private val roomContext: RoomContextImpl
) :
    (NERoomListener) -> Unit {
    /**
     * A null newValue counts as not banned; with no audioMute record the duration is 0 and the
     * extension null, and an unknown operator uuid gives null.
     */
    override fun invoke(listener: NERoomListener) = listener.onMemberAudioBanStateChanged(
        evt.source,
        (evt as AudioBanStateChange).newValue == true,
        evt.source.audioMute?.duration ?: 0,
        evt.source.audioMute?.notifyExt,
        roomContext.roomData.uid2members[(evt as AudioBanStateChange).operator]
    )
}
