/*
 * Handles the first stage of a chatroom member fetch: from a successful result it takes the final
 * member as an anchor and asks the controller for the real page, passing along the room, query
 * type, limit and caller callback.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.yunxin.kit.roomkit.api.NECallback2
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomMember
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

internal class FetchChatroomMembersCallback(
    private val eventCallback: ApiEventCallback<List<NEChatroomMember>>,
    private val controller: NERoomChatControllerImpl,
    private val chatroomId: String,
    private val queryType: MemberQueryType,
    private val limit: Int
) : NECallback2<List<ChatRoomMember>>() {
    override fun onSuccess(data: List<ChatRoomMember>?) {
        val currentMember = data?.lastOrNull()
        if (currentMember != null) {
            controller.realFetchMembers(
                chatroomId,
                queryType,
                currentMember,
                limit,
                eventCallback
            )
        } else {
            // Reached both for a null result and for an empty list, since lastOrNull gives null in
            // either case.
            eventCallback.onResult(
                -1,
                "fetchChatRoomMembers but last member not found"
            )
        }
    }
}
