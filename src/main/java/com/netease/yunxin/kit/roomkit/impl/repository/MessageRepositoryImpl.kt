/*
 * Sends command messages to a user or a room through the remote service, running each call on the
 * IO dispatcher. Each method wraps the command id and payload in a P2PMessageRequest and passes it
 * on with the app key and authorization from the delegated provider. The remote call's NEResult is
 * returned unchanged.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.AuthorizationProvider
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MessageRepositoryImpl(override val authorizationProvider: AuthorizationProvider) :
    MessageRepository, AuthorizationProvider by authorizationProvider {

    override suspend fun sendMessage(
        roomUuid: String?,
        userUuid: String,
        commandId: Int,
        data: String,
    ): NEResult<Unit> = withContext(Dispatchers.IO) {
        val messageRequest = P2PMessageRequest(cmdId = commandId, message = data)
        // A null roomUuid selects the out-of-room endpoint, which addresses the user by uuid
        // alone; otherwise the user is addressed within that room.
        if (roomUuid != null) {
            remote.sendMessageInRoom(
                appKey,
                authorization,
                roomUuid,
                userUuid,
                messageRequest,
            )
        } else {
            remote.sendMessageOutRoom(appKey, authorization, userUuid, messageRequest)
        }
    }

    override suspend fun sendMessageToRoom(
        roomUuid: String,
        commandId: Int,
        data: String,
    ): NEResult<Unit> = withContext(Dispatchers.IO) {
        // Unlike sendMessage, no user is named, so the request targets the room as a whole.
        remote.sendMessageToRoom(
            appKey,
            authorization,
            roomUuid,
            P2PMessageRequest(cmdId = commandId, message = data),
        )
    }
}
