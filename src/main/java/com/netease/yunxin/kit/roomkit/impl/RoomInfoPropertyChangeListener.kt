/*
 * Reacts to one room-info change event at a time by its concrete subtype, after logging it. Name,
 * member-limit and ext changes first copy the new value into the RoomContextImpl's cached fields,
 * then queue a notifier through notifyListenersDelay. Whiteboard and waiting-room changes update
 * state without queueing a notifier. Audio and video ban changes resolve the operating member and
 * apply the ban before notifying. Any subtype not matched here is only logged.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.RoomAnnotationStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomAudioBanStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomBlacklistStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomChatBanStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomCloudRecordChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomExtChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomLiveStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomLockStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomMaxMembersChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomNameChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomPropertyChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomRemainingSecondsRenew
import com.netease.yunxin.kit.roomkit.impl.model.RoomVideoBanStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomWaitingRoomStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomWhiteboardStateChange
import com.netease.yunxin.kit.roomkit.impl.utils.PropertyChangeListener
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class RoomInfoPropertyChangeListener(private val roomContext: RoomContextImpl) :
    PropertyChangeListener<RoomInfoChangeEvent> {

    override fun onPropertyChanged(evt: RoomInfoChangeEvent) {
        RoomLog.i("RoomContext", "room info property change: $evt")
        // The cached field is written before the notifier is queued, so the context already holds
        // the new value when listeners are reached.
        if (evt is RoomNameChange) {
            roomContext.roomName = evt.newValue
            roomContext.notifyListenersDelay(RoomNameChangeNotifier(evt))
        } else if (evt is RoomMaxMembersChange) {
            roomContext.maxMembers = evt.newValue
            roomContext.notifyListenersDelay(RoomMaxMembersNotifier(evt))
        } else if (evt is RoomExtChange) {
            roomContext.roomExt = evt.newValue
            roomContext.notifyListenersDelay(RoomExtNotifier(evt))
        } else if (evt is RoomWhiteboardStateChange) {
            // Both the previous and the new holder are refreshed, so one member can lose sharing
            // while another gains it, each recorded with the same operator.
            val operator = roomContext.roomData.whiteboardStateOperator
            evt.oldValue?.updateMemberWhiteboardState(operator)
            evt.newValue?.updateMemberWhiteboardState(operator)
        } else if (evt is RoomLiveStateChange) {
            roomContext.notifyListenersDelay(RoomLiveStateNotifier(evt))
        } else if (evt is RoomPropertyChange) {
            roomContext.notifyListenersDelay(RoomPropertiesNotifier(evt))
        } else if (evt is RoomLockStateChange) {
            roomContext.notifyListenersDelay(RoomLockNotifier(evt))
        } else if (evt is RoomBlacklistStateChange) {
            roomContext.notifyListenersDelay(RoomBlacklistNotifier(evt))
        } else if (evt is RoomAnnotationStateChange) {
            roomContext.notifyListenersDelay(RoomAnnotationEnableNotifier(evt, roomContext))
        } else if (evt is RoomRemainingSecondsRenew) {
            roomContext.notifyListenersDelay(RoomRemainingSecondsNotifier(evt))
        } else if (evt is RoomChatBanStateChange) {
            roomContext.notifyListenersDelay(RoomChatBanNotifier(evt, roomContext))
        } else if (evt is RoomAudioBanStateChange) {
            // The operator uuid comes from the event source's audio mute record; when that record
            // or its uuid is null, an empty string is looked up instead.
            val operator =
                roomContext.getMember(evt.source.roomAudioMute?.operatorUserUuid ?: "")
            // The first argument is true in this audio branch and false in the video branch; a
            // null new value is treated as not muted.
            roomContext.handleMediaBanStateChangedEvent(true, evt.newValue?.mute ?: false, null, operator)
            roomContext.notifyListenersDelay(RoomAudioBanNotifier(evt, operator))
        } else if (evt is RoomVideoBanStateChange) {
            val operator =
                roomContext.getMember(evt.source.roomVideoMute?.operatorUserUuid ?: "")
            // Mirrors the audio branch with false as the first argument and the video mute
            // record's operator.
            roomContext.handleMediaBanStateChangedEvent(false, evt.newValue?.mute ?: false, null, operator)
            roomContext.notifyListenersDelay(RoomVideoBanNotifier(evt, operator))
        } else if (evt is RoomCloudRecordChange) {
            roomContext.notifyListenersDelay(RoomCloudRecordNotifier(roomContext, evt))
        } else if (evt is RoomWaitingRoomStateChange) {
            // The new waiting-room state goes straight to the waiting room controller, and no
            // listener notifier is queued here.
            roomContext.waitingRoomController.updateWaitingRoomState(evt.newValue)
        }
    }

    /**
     * The sharing state is recomputed from the room context rather than taken from the event. The
     * state and operator are recorded together before the member's isSharingWhiteboard flag is
     * updated.
     */
    private fun RoomMemberImpl.updateMemberWhiteboardState(whiteboardStateOperator: String?) {
        val newSharingState = roomContext.isMemberWhiteboardSharing(uuid)
        whiteboardShareStateOperatorRecord.set(newSharingState, whiteboardStateOperator)
        isSharingWhiteboard = newSharingState
    }
}
