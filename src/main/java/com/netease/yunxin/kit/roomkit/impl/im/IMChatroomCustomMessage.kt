/*
 * Chatroom message whose payload is a raw attachment string, alongside the common uuid, sender and
 * time fields.
 */
package com.netease.yunxin.kit.roomkit.impl.im

internal class IMChatroomCustomMessage(
    uuid: String,
    val attachStr: String,
    fromNick: String?,
    fromAvatar: String?,
    time: Long,
    senderExtension: Map<String, Any?>?
): IMChatroomMessage {

    override val uuid: String = uuid

    override val fromNick: String? = fromNick

    override val fromAvatar: String? = fromAvatar

    override val time: Long = time

    /**
     * The cast only retypes the reference to fit the interface, and the map is neither copied nor
     * checked.
     */
    override val senderExtension = senderExtension as Map<String, Any>?
}
