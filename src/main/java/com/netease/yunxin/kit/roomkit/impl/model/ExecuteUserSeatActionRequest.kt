/*
 * A seat action request where only action is required; lockIndex defaults to false, and seatIndex
 * and ext default to null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class ExecuteUserSeatActionRequest(
    val action: Int,
    val seatIndex: Int? = null,
    val lockIndex: Boolean = false,
    val ext: String? = null,
)
