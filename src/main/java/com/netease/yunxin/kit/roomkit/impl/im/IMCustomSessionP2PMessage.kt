/*
 * Immutable peer-to-peer session message; IMEventsRepositoryImpl keeps only this subtype of
 * incoming session data and maps each one to a SessionCustomMessageEvent, using the attachment as
 * its data.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum

internal class IMCustomSessionP2PMessage(
    override val sessionId: String,
    override val sessionType: NERoomSessionTypeEnum,
    override val time: Long,
    override val messageId: String,
    override val fromNick: String?,
    override val fromAccount: String?,
    override val attachment: String = ""
) : IMCustomSessionMessage
