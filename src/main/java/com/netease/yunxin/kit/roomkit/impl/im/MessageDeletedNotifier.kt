/*
 * Carries one deleted session message and passes it to each deleted-message listener the function
 * is applied to.
 */
package com.netease.yunxin.kit.roomkit.impl.im

internal class MessageDeletedNotifier(private val deleted: IMCustomSessionMessage) :
    (IMSessionMessageDeletedListener) -> Unit {
    override fun invoke(listener: IMSessionMessageDeletedListener) {
        listener.onSessionMessageDeleted(deleted)
    }
}
