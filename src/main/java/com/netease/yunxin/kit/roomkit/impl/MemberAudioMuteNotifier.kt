/*
 * Handles an audio-mute change: when it concerns the local user, it may sync local RTC state and
 * reports the new state, then tells the listener about the change and who made it.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.AudioStateChange
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent

internal class MemberAudioMuteNotifier(
    private val evt: MemberPropertyChangeEvent,
    private val roomContext: RoomContextImpl
) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // Local-side work runs only for the local user's own member, but the listener below is
        // notified for every member.
        if (evt.source.userUuid == roomContext.localUserUuid) {
            // Changed by someone else: bring the local RTC mute state in line.
            if ((evt as AudioStateChange).operator != roomContext.localUserUuid) {
                roomContext.rtcController.syncLocalAudioMuteState()
            }
            // The report is sent whoever made the change, and since it sits inside invoke it
            // repeats each time this notifier is applied to a listener.
            roomContext.reportAVStateChanged("audio", (evt as AudioStateChange).isMute)
        }
        // The operator is null when its uuid is absent from uid2members.
        listener.onMemberAudioMuteChanged(
            evt.source,
            (evt as AudioStateChange).isMute,
            roomContext.roomData.uid2members[(evt as AudioStateChange).operator]
        )
    }
}
