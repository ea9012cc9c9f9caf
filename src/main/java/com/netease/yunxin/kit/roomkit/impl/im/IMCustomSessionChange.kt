/*
 * Immutable record of one session change from the IM layer, carrying the common session-message
 * fields plus an unread count; attachment defaults to empty.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum

internal class IMCustomSessionChange(
    override val sessionId: String,
    override val sessionType: NERoomSessionTypeEnum,
    override val time: Long,
    override val messageId: String,
    override val fromAccount: String?,
    override val fromNick: String?,
    val unreadCount: Int,
    override val attachment: String = ""
) : IMCustomSessionMessage
