/*
 * Pairs a room property value with a time that defaults to zero.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class NERoomPropertyValue(
    val value: String,
    val time: Long = 0
)
