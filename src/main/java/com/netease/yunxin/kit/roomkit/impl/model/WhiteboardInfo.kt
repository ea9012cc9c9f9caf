/*
 * Whiteboard state record in which only time is required and the other fields default to null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class WhiteboardInfo(
    val drawable: Int? = null,
    val openValue: Int? = null,
    val userUuid: String? = null,
    val time: Long,
)
