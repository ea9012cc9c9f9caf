/*
 * A seat action request where only action is required; seatIndex, toUserUuid and lockIndex default
 * to null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class ExecuteHostSeatActionRequest(
    val action: Int,
    val seatIndex: Int? = null,
    val toUserUuid: String? = null,
    val lockIndex: Boolean? = null,
)
