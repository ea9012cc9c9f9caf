/*
 * Bridges NERtc audio frame callbacks to a roomkit NERoomRtcAudioFrameObserver, converting each
 * frame with toRoomKitRtcAudioFrame before forwarding it. Per-user callbacks translate the numeric
 * RTC user id into a member's user uuid through roomData.rtcId2members. They drop the frame when
 * no member matches. The overload without a timestamp delegates to the one with a timestamp, and
 * no timestamp is forwarded to the delegate.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.audio.NERtcAudioFrame
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameObserver
import com.netease.yunxin.kit.roomkit.api.NERoomRtcAudioFrameObserver
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl

internal class RtcAudioFrameObserverAdapter(
    private val delegate: NERoomRtcAudioFrameObserver,
    private val roomData: RoomData
) : NERtcAudioFrameObserver {

    override fun onRecordFrame(audioFrame: NERtcAudioFrame) {
        delegate.onRecordFrame(audioFrame.toRoomKitRtcAudioFrame())
    }

    override fun onPlaybackFrame(audioFrame: NERtcAudioFrame) {
        delegate.onPlaybackFrame(audioFrame.toRoomKitRtcAudioFrame())
    }

    override fun onPlaybackAudioFrameBeforeMixingWithUserID(
        userId: Long,
        audioFrame: NERtcAudioFrame
    ) {
        // Passes 0 as the timestamp; the target overload never forwards it, so the value has no
        // effect.
        onPlaybackAudioFrameBeforeMixingWithUserID(userId, audioFrame, 0L)
    }

    override fun onMixedAudioFrame(audioFrame: NERtcAudioFrame) {
        delegate.onMixedAudioFrame(audioFrame.toRoomKitRtcAudioFrame())
    }

    override fun onPlaybackAudioFrameBeforeMixingWithUserID(
        userId: Long,
        audioFrame: NERtcAudioFrame,
        timestamp: Long
    ) {
        // The map is keyed by strings, so the id is converted first: id 1234 looks up "1234". An
        // unknown id returns without notifying the delegate.
        val userUuid =
            (roomData.rtcId2members[userId.toString()] as RoomMemberImpl?)?.userUuid ?: return
        delegate.onPlaybackAudioFrameBeforeMixingWithUserID(
            userUuid,
            audioFrame.toRoomKitRtcAudioFrame()
        )
    }

    override fun onRecordSubStreamAudioFrame(audioFrame: NERtcAudioFrame) {
        delegate.onRecordSubStreamAudioFrame(audioFrame.toRoomKitRtcAudioFrame())
    }

    override fun onPlaybackSubStreamAudioFrameBeforeMixingWithUserID(
        userId: Long,
        audioFrame: NERtcAudioFrame,
        timestamp: Long
    ) {
        // Uses the same lookup and early return as the main-stream path above.
        val userUuid =
            (roomData.rtcId2members[userId.toString()] as RoomMemberImpl?)?.userUuid ?: return
        delegate.onPlaybackSubStreamAudioFrameBeforeMixingWithUserID(
            userUuid,
            audioFrame.toRoomKitRtcAudioFrame()
        )
    }
}
