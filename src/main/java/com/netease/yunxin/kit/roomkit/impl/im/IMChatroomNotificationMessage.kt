/*
 * Chatroom notification message recording the notification type, the acting account, and the
 * target accounts and nicks. It also holds an optional recalled message id and the common sender
 * and time fields.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.msg.constant.NotificationType

internal class IMChatroomNotificationMessage(
    uuid: String,
    val notificationType: NotificationType,
    val fromAccount: String?,
    fromNick: String?,
    fromAvatar: String?,
    val toAccounts: List<String>?,
    val toNicks: List<String>?,
    time: Long,
    senderExtension: Map<String, Any?>?,
    val recalledMessageId: String?
): IMChatroomMessage {

    override val uuid: String = uuid

    override val fromNick: String? = fromNick

    override val fromAvatar: String? = fromAvatar

    override val time: Long = time

    override val senderExtension = senderExtension as Map<String, Any>?
}
