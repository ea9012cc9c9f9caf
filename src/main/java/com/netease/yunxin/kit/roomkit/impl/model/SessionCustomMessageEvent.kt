/*
 * Implements SessionEvent for a custom message, carrying its session id and type, message id,
 * optional string payload and time.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum

internal data class SessionCustomMessageEvent(
    override val sessionId: String,
    override val sessionType: NERoomSessionTypeEnum,
    override val messageId: String,
    override val data: String?,
    override val time: Long
) : SessionEvent
