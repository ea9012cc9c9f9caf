/*
 * Asks the remote service to recall a message in a room's chatroom, running the call on the IO
 * dispatcher and returning its NEResult unchanged.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.AuthorizationProvider
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.RecallChatroomMessageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NimRepositoryImpl(override val authorizationProvider: AuthorizationProvider) :
    NimRepository, AuthorizationProvider by authorizationProvider {

    override suspend fun recallChatroomMessage(
        roomUuid: String,
        chatroomId: String,
        messageUuid: String,
        messageTime: Long,
    ): NEResult<Unit> = withContext(Dispatchers.IO) {
        // The message is identified by its uuid together with its time, both sent in one
        // RecallChatroomMessageRequest alongside the delegated app key and authorization.
        remote.recallChatroomMessage(
            appKey,
            authorization,
            roomUuid,
            chatroomId,
            RecallChatroomMessageRequest(messageUuid, messageTime)
        )
    }
}
