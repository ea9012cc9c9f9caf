/*
 * Matches by id against the stored uuid alone; the session id is ignored.
 */
package com.netease.yunxin.kit.roomkit.impl.im

internal class RemoveMessageMatcher(
        private val uuid: String
) : (String, String) -> Boolean {
    override fun invoke(sessionId: String, id: String): Boolean {
        return id == uuid
    }

}
