/*
 * Asks the room service to mute a member in the controller's current room for the given duration,
 * returning the service result as is.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.NEResult

internal suspend fun NERoomChatControllerImpl.muteMemberChat(
    userUuid: String,
    duration: Long,
    notifyExt: String?
): NEResult<Unit> {
    return retrofitRoomService.muteMember(
        roomData.roomUuid,
        userUuid,
        true,
        null,
        null,
        duration,
        notifyExt
    )
}
