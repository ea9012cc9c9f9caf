/*
 * Passes a member's whiteboard sharing change to a room listener, with the operator looked up by
 * uuid in the room's member map.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.WhiteboardShareStateChange

internal class MemberWhiteboardNotifier(val evt: MemberPropertyChangeEvent, val roomContext: RoomContextImpl) : (NERoomListener) -> Unit {
      override operator fun invoke(listener: NERoomListener) {
        // evt must be a WhiteboardShareStateChange; any other MemberPropertyChangeEvent makes the
        // cast throw.
        listener.onMemberWhiteboardStateChanged(evt.source, (evt as WhiteboardShareStateChange).isSharing, roomContext.roomData.uid2members[(evt as WhiteboardShareStateChange).operator])
      }
}
