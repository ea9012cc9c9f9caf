package com.netease.yunxin.kit.roomkit.impl.model

/**
 * Time defaults to 0 when not supplied.
 */
data class NERoomPropertyValue(
    val value: String,
    val time: Long = 0
)
