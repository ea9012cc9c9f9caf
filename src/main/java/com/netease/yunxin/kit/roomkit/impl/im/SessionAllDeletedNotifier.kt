/*
 * Records the id and type of a session whose messages were all deleted, and reports that to each
 * listener the function is applied to.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum

internal class SessionAllDeletedNotifier(
    private val sessionId: String,
    private val sessionType: NERoomSessionTypeEnum
) : (IMSessionMessageAllDeletedListener) -> Unit {
    override fun invoke(listener: IMSessionMessageAllDeletedListener) {
        listener.onSessionMessageAllDeleted(
            sessionId,
            sessionType
        )
    }
}
