/*
 * Holds a state code and time; StreamsInfo treats code 1 as on.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class StreamState(
    val value: Int = 0,
    val time: Long = 0
)
