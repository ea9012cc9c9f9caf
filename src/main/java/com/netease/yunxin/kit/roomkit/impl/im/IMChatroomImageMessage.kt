/*
 * Chatroom image message with the same fields as a file message, plus the image's pixel width and
 * height.
 */
package com.netease.yunxin.kit.roomkit.impl.im

internal class IMChatroomImageMessage(
    uuid: String,
    val displayName: String?,
    val extension: String?,
    val md5: String?,
    val url: String,
    val size: Long,
    val thumbPath: String?,
    val path: String?,
    val width: Int,
    val height: Int,
    fromNick: String?,
    fromAvatar: String?,
    time: Long,
    senderExtension: Map<String, Any?>?
): IMChatroomMessage {

    override val uuid: String = uuid

    override val fromNick: String? = fromNick

    override val fromAvatar: String? = fromAvatar

    override val time: Long = time

    override val senderExtension = senderExtension as Map<String, Any>?
}
