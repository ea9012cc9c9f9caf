/*
 * Holds one custom session message as an immutable value; sessionId and messageId may be null,
 * while data defaults to an empty string.
 */
package com.netease.yunxin.kit.roomkit.api.service

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum

data class NECustomSessionMessage(
    val sessionId: String?,
    val sessionType: NERoomSessionTypeEnum,
    val messageId: String?,
    val data: String = "",
    val time: Long
)
