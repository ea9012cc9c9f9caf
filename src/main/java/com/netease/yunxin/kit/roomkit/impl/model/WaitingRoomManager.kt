/*
 * One waiting-room host entry, declared open so it can be subclassed.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal open class WaitingRoomManager(
    val userName: String,
    val userUuid: String,
    val userIcon: String?,
    val role: String,
)
