/*
 * Caption state reported by the engine, decoded from JSON and forwarded to listeners.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

internal data class CaptionState(
    val state: Int,
    val code: Int,
    val message: String?
)
