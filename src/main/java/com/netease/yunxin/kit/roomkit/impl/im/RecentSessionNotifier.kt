/*
 * Forwards a batch of recent session changes to each recent-session listener the function is
 * applied to.
 */
package com.netease.yunxin.kit.roomkit.impl.im

internal class RecentSessionNotifier(private val sessions: List<IMCustomSessionChange>) :
    (IMRecentSessionListener) -> Unit {
    override fun invoke(listener: IMRecentSessionListener) {
        listener.onReceiveIMRecentSessionMessage(sessions)
    }
}
