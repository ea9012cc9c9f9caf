/*
 * Tells a room listener that a user was added to the blacklist, with the event's notify extension
 * and the operating member.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberAddToBlacklistEvent

internal class MemberAddToBlacklistNotifier(val event: MemberAddToBlacklistEvent, val roomContext: RoomContextImpl) : (NERoomListener) -> Unit {
      override operator fun invoke(listener: NERoomListener) {
        // The operator is resolved through getMember when the listener is called, so it reflects
        // the room's members at that moment.
        listener.onMemberAddToBlacklist(event.detail.userUuid, event.detail.notifyExt, roomContext.getMember(event.detail.operatorMember?.userUuid ?: ""))
      }
}
