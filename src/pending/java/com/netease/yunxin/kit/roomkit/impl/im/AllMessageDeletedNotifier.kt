/*
 * Tells one listener that all messages of a session were deleted, passing the option's session id
 * and its session type after the repository converts it into the room kit's enum.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.SessionMsgDeleteOption

internal class AllMessageDeletedNotifier(
        private val message: SessionMsgDeleteOption,
        private val repository: IMRepositoryImpl
) : (IMAllDeletedSessionMessageListener) -> Unit {
    override fun invoke(listener: IMAllDeletedSessionMessageListener) {
        listener.onAllDeleteSessionMessage(
                        message.sessionId,
                        repository.convertToNERoomSessionTypeEnum(message.sessionType)
                )
    }

}
