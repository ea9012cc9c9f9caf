/*
 * Tells a room listener that a user was removed from the blacklist, with the event's notify
 * extension and the operating member.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberRemoveFromBlacklistEvent

internal class MemberRemoveFromBlacklistNotifier(val event: MemberRemoveFromBlacklistEvent, val roomContext: RoomContextImpl) : (NERoomListener) -> Unit {
      override operator fun invoke(listener: NERoomListener) {
        // As with the blacklist add, the operator is looked up when the listener is called rather
        // than when the event was received.
        listener.onMemberRemoveFromBlacklist(event.detail.userUuid, event.detail.notifyExt, roomContext.getMember(event.detail.operatorMember?.userUuid ?: ""))
      }
}
