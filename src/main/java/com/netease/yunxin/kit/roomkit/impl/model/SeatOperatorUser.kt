/*
 * Holds a single non-null user uuid for a seat operation.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class SeatOperatorUser(
    val userUuid: String
)
