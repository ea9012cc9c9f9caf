/*
 * Final stage of a chatroom member fetch: converts the platform member list into NEChatroomMember
 * values that keep only account, nickname and avatar, and reports them with code 0.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NECallback2
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomMember
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

internal class RealFetchMembersCallback(
    private val eventCallback: NECallback<in List<NEChatroomMember>>
) : NECallback2<List<ChatRoomMember>>() {
    override fun onSuccess(data: List<ChatRoomMember>?) {
        if (data != null) {
            eventCallback.onResult(
                0,
                "Success",
                data.map { NEChatroomMember(it.account, it.nick, it.avatar) }
            )
        } else {
            // Only a null list ends here, because an empty list succeeds with an empty result.
            eventCallback.onResult(
                -1,
                "fetchChatRoomMembers but data is empty"
            )
        }
    }
}
