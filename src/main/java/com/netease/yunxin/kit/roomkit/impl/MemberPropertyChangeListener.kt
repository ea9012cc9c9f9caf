/*
 * Turns member property change events into room listener callbacks, first bringing the room
 * context's own state into line where a change needs it. onPropertyChanged logs each event and
 * switches on its concrete type. Some branches write to roomContext: the local user name and ext,
 * the uid2members map, the screen share and whiteboard owner uuids, and media ban handling. Each
 * branch then passes notifyListenersDelay a block that calls the matching listener method.
 * Operator members are mostly looked up by uuid in roomData.uid2members, so an operator missing
 * from that map reaches listeners as null. ConnectedDevicesChange produces no callback at all.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.AudioBanStateChange
import com.netease.yunxin.kit.roomkit.impl.model.AudioConnectedChange
import com.netease.yunxin.kit.roomkit.impl.model.AudioStateChange
import com.netease.yunxin.kit.roomkit.impl.model.ChatBanStateChange
import com.netease.yunxin.kit.roomkit.impl.model.ChatroomInOutStateChange
import com.netease.yunxin.kit.roomkit.impl.model.ConnectedDevicesChange
import com.netease.yunxin.kit.roomkit.impl.model.MemberAppInviteStateChange
import com.netease.yunxin.kit.roomkit.impl.model.MemberExtChange
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChange
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberSIPInviteStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoleChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RtcInOutStateChange
import com.netease.yunxin.kit.roomkit.impl.model.ScreenShareStateChange
import com.netease.yunxin.kit.roomkit.impl.model.SystemAudioShareStateChange
import com.netease.yunxin.kit.roomkit.impl.model.UserNameChange
import com.netease.yunxin.kit.roomkit.impl.model.VideoBanStateChange
import com.netease.yunxin.kit.roomkit.impl.model.VideoStateChange
import com.netease.yunxin.kit.roomkit.impl.model.WhiteboardShareStateChange
import com.netease.yunxin.kit.roomkit.impl.utils.PropertyChangeListener
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class MemberPropertyChangeListener(private val roomContext: RoomContextImpl) :
    PropertyChangeListener<MemberPropertyChangeEvent> {

    override fun onPropertyChanged(evt: MemberPropertyChangeEvent) {
        // Every event is logged through its string form before any branch runs, including types
        // that produce no callback.
        RoomLog.i("RoomContext", "member property change: $evt")

        when (evt) {
            is UserNameChange -> {
                val newValue = evt.newValue
                // Local state changes only for the local member's own rename: params.userName and
                // the chatroom nickname are set here, before the listener block is queued.
                if (evt.source.userUuid == roomContext.localUserUuid) {
                    roomContext.params.userName = newValue
                    roomContext.chatController.updateMyChatroomNickname(newValue)
                }

                // Unlike the other branches, which read uid2members inside the listener block,
                // this one resolves the operator through getMember at event time; a null operator
                // uuid gives a null member.
                val operator = evt.operator?.let {
                    roomContext.getMember(it)
                }
                roomContext.notifyListenersDelay {
                    it.onMemberNameChanged(evt.source, newValue, operator)
                }
            }

            is MemberExtChange -> {
                // This follows the same local-only rule as a rename: params.ext mirrors only the
                // local member's ext, and changes to other members' ext only reach listeners.
                if (evt.source.userUuid == roomContext.localUserUuid) {
                    roomContext.params.ext = evt.newValue
                }
                roomContext.notifyListenersDelay {
                    it.onMemberExtChanged(evt.source, evt.newValue)
                }
            }

            is RoleChange -> {
                roomContext.notifyListenersDelay {
                    // Permissions are refreshed before the role callback fires; the event carries
                    // both roles.
                    roomContext.handleLocalMemberPermissions(evt.source)
                    it.onMemberRoleChanged(evt.source, evt.oldValue, evt.newValue)
                }
            }

            is AudioStateChange -> {
                roomContext.notifyListenersDelay {
                    // A change to the local member made by someone else syncs the local RTC mute
                    // state; a local change is reported either way.
                    if (evt.source.userUuid == roomContext.localUserUuid) {
                        if (evt.operator != roomContext.localUserUuid) {
                            roomContext.rtcController.syncLocalAudioMuteState()
                        }
                        roomContext.reportAVStateChanged("audio", evt.isMute)
                    }
                    // The operator member is taken from the event's operator; an unknown uuid
                    // gives null.
                    it.onMemberAudioMuteChanged(
                        evt.source,
                        evt.isMute,
                        roomContext.roomData.uid2members[evt.operator]
                    )
                }
            }

            is AudioConnectedChange -> {
                roomContext.notifyListenersDelay {
                    it.onMemberAudioConnectStateChanged(
                        evt.source,
                        evt.newValue
                    )
                }
            }

            is ChatroomInOutStateChange -> {
                roomContext.notifyListenersDelay {
                    // The listener API takes lists, so the single source member is wrapped in a
                    // one-element list for both join and leave.
                    if (evt.isJoined) {
                        it.onMemberJoinChatroom(listOf(evt.source))
                    } else {
                        it.onMemberLeaveChatroom(listOf(evt.source))
                    }
                }
            }

            is RtcInOutStateChange -> {
                roomContext.notifyListenersDelay {
                    // The RTC channel uses the same shape as the chatroom branch, one member in a
                    // one-element list.
                    if (evt.isJoined) {
                        it.onMemberJoinRtcChannel(listOf(evt.source))
                    } else {
                        it.onMemberLeaveRtcChannel(listOf(evt.source))
                    }
                }
            }

            is ScreenShareStateChange -> {
                roomContext.notifyListenersDelay {
                    // The local check here uses localMember.uuid, not localUserUuid, and the sync
                    // runs whoever the operator is; the audio and video branches skip syncing when
                    // the local user made the change.
                    if (evt.source.userUuid == roomContext.localMember.uuid) {
                        roomContext.rtcController.syncLocalScreenShareState()
                    }

                    // screenShareUserUuid records one sharer. A start overwrites it, while a stop
                    // clears it only when the stopping member is the recorded one. Example: A
                    // starts, so it holds A; a stop event for B then leaves A in place.
                    if (evt.isSharing) {
                        roomContext.screenShareUserUuid = evt.source.userUuid
                    } else {
                        if (roomContext.screenShareUserUuid == evt.source.userUuid) {
                            roomContext.screenShareUserUuid = null
                        }
                    }

                    // The owner uuid is updated before this call in the same block, so a listener
                    // that reads screenShareUserUuid sees the new value.
                    it.onMemberScreenShareStateChanged(
                        evt.source,
                        evt.isSharing,
                        roomContext.roomData.uid2members[evt.operator]
                    )
                }
            }

            is SystemAudioShareStateChange -> {
                roomContext.notifyListenersDelay {
                    // No room state is kept for system audio sharing; the event goes straight to
                    // listeners, with the operator looked up in uid2members.
                    it.onMemberSystemAudioShareStateChanged(
                        evt.source,
                        evt.isSharing(),
                        roomContext.roomData.uid2members[evt.operator]
                    )
                }
            }

            is WhiteboardShareStateChange -> {
                roomContext.notifyListenersDelay {
                    // The whiteboard owner follows the same rule as screen share: a start
                    // overwrites it, and a stop clears it only when the member matches, both
                    // before the listener call.
                    if (evt.isSharing) {
                        roomContext.whiteboardShareUserUuid = evt.source.userUuid
                    } else {
                        if (roomContext.whiteboardShareUserUuid == evt.source.userUuid) {
                            roomContext.whiteboardShareUserUuid = null
                        }
                    }

                    it.onMemberWhiteboardStateChanged(
                        evt.source,
                        evt.isSharing,
                        roomContext.roomData.uid2members[evt.operator]
                    )
                }
            }

            is VideoStateChange -> {
                roomContext.notifyListenersDelay {
                    // This mirrors the audio branch. A change to the local member by another
                    // operator syncs the RTC video mute state, and every local change is reported
                    // as a video state change.
                    if (evt.source.userUuid == roomContext.localUserUuid) {
                        if (evt.operator != roomContext.localUserUuid) {
                            roomContext.rtcController.syncLocalVideoMuteState()
                        }
                        roomContext.reportAVStateChanged("video", evt.isMute)
                    }
                    it.onMemberVideoMuteChanged(
                        evt.source,
                        evt.isMute,
                        roomContext.roomData.uid2members[evt.operator]
                    )
                }
            }

            is MemberPropertyChange -> {
                roomContext.notifyListenersDelay {
                    // Added and updated properties go out as one change, removals as a second
                    // call; either is skipped when empty.
                    val detail = evt.detail
                    if (detail.added.isNotEmpty() || detail.updated.isNotEmpty()) {
                        // associate keeps the last value for each name, and updated entries come
                        // after added ones, so a name found in both takes the updated value: added
                        // k=1 plus updated k=2 yields {k=2}.
                        it.onMemberPropertiesChanged(
                            evt.source,
                            (detail.added + detail.updated).associate { (_, p) -> p.name to p.value }
                        )
                    }
                    if (detail.removed.isNotEmpty()) {
                        it.onMemberPropertiesDeleted(
                            evt.source,
                            detail.removed.associate { (_, p) -> p.name to p.value }
                        )
                    }
                }
            }

            is ChatBanStateChange -> {
                // The member carrying the new chatMute state is stored in uid2members before
                // listeners are notified. Later lookups then see the updated member, including the
                // operator lookup when the operator is the source.
                roomContext.roomData.uid2members[evt.source.userUuid] = evt.source
                roomContext.notifyListenersDelay {
                    // newValue == true turns a null value into false, and a missing chatMute gives
                    // a duration of 0 and a null notifyExt.
                    it.onMemberChatBanStateChanged(
                        evt.source,
                        evt.newValue == true,
                        evt.source.chatMute?.duration ?: 0,
                        evt.source.chatMute?.notifyExt,
                        roomContext.roomData.uid2members[evt.operator]
                    )
                }
            }

            is AudioBanStateChange -> {
                // The map is updated first so that handleMediaBanStateChangedEvent and listeners
                // see the banned member. Its first argument is true for audio here and false in
                // the video branch.
                roomContext.roomData.uid2members[evt.source.userUuid] = evt.source
                roomContext.handleMediaBanStateChangedEvent(
                    true,
                    evt.newValue == true,
                    evt.source,
                    roomContext.roomData.uid2members[evt.operator]
                )
                roomContext.notifyListenersDelay {
                    it.onMemberAudioBanStateChanged(
                        evt.source,
                        evt.newValue == true,
                        evt.source.audioMute?.duration ?: 0,
                        evt.source.audioMute?.notifyExt,
                        roomContext.roomData.uid2members[evt.operator]
                    )
                }
            }

            is VideoBanStateChange -> {
                // The order matches the audio ban branch: map update, media ban handling with
                // false for video, then the listener call with a duration of 0 when videoMute is
                // missing.
                roomContext.roomData.uid2members[evt.source.userUuid] = evt.source
                roomContext.handleMediaBanStateChangedEvent(
                    false,
                    evt.newValue == true,
                    evt.source,
                    roomContext.roomData.uid2members[evt.operator]
                )
                roomContext.notifyListenersDelay {
                    it.onMemberVideoBanStateChanged(
                        evt.source,
                        evt.newValue == true,
                        evt.source.videoMute?.duration ?: 0,
                        evt.source.videoMute?.notifyExt,
                        roomContext.roomData.uid2members[evt.operator]
                    )
                }
            }

            is MemberSIPInviteStateChange -> {
                // The source is the member stored in uid2members, not the event's copy; a member
                // missing from the map produces no callback.
                val source =
                    roomContext.roomData.uid2members[evt.source.userUuid] as RoomMemberImpl?
                if (source != null) {
                    roomContext.notifyListenersDelay {
                        it.onMemberSIPInviteStateChanged(
                            source, roomContext.roomData.uid2members[evt.operator]
                        )
                    }
                }
            }

            is ConnectedDevicesChange -> Unit

            is MemberAppInviteStateChange -> {
                // The same lookup-and-skip rule as the SIP invite branch applies: a source uuid
                // not in uid2members means no listener call.
                val source =
                    roomContext.roomData.uid2members[evt.source.userUuid] as RoomMemberImpl?
                if (source != null) {
                    roomContext.notifyListenersDelay {
                        it.onMemberAppInviteStateChanged(
                            source, roomContext.roomData.uid2members[evt.operator]
                        )
                    }
                }
            }
        }
    }
}
