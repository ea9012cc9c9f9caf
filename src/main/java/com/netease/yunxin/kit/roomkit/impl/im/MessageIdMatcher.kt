/*
 * Predicate that matches an entry by its id alone and ignores the key argument.
 */
package com.netease.yunxin.kit.roomkit.impl.im

internal class MessageIdMatcher(private val uuid: String) : (String, String) -> Boolean {
    override fun invoke(key: String, id: String): Boolean = id == this@MessageIdMatcher.uuid
}
