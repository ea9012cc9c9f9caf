/*
 * Delivers a member's video mute change to a room listener and, when the member is the local user,
 * updates local state first. The event must be a VideoStateChange, or the casts throw
 * ClassCastException.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.VideoStateChange

internal class MemberVideoMuteNotifier(val evt: MemberPropertyChangeEvent, val roomContext: RoomContextImpl) : (NERoomListener) -> Unit {
      override operator fun invoke(listener: NERoomListener) {
        // The sync and the report below run on every invoke, so they repeat for each listener this
        // notifier is applied to.
        if (evt.source.userUuid == roomContext.localUserUuid) {
          // Changed by someone else: bring the local video state in line with the server.
          if ((evt as VideoStateChange).operator != roomContext.localUserUuid) {
        roomContext.rtcController.syncLocalVideoMuteState()
      }
      // Runs for every local change, including ones the local user made.
      roomContext.reportAVStateChanged("video", (evt as VideoStateChange).isMute)
        }
        // The operator is looked up by uuid in the room's member map.
        listener.onMemberVideoMuteChanged(evt.source, (evt as VideoStateChange).isMute, roomContext.roomData.uid2members[(evt as VideoStateChange).operator])
      }
}
