/*
 * Counterpart to muteMemberChat: asks the room service to lift a member's mute in the current
 * room, with no duration argument.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.NEResult

internal suspend fun NERoomChatControllerImpl.unmuteMemberChat(
    userUuid: String,
    notifyExt: String?
): NEResult<Unit> {
    return retrofitRoomService.cancelMuteMember(
        roomData.roomUuid, userUuid,
        true, null, null, null, notifyExt
    )
}
