/*
 * Holds one waiting-room entry: user identity, optional icon, join time, status code.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal class ApiWaitingRoomMember(
    val userUuid: String,
    val userName: String,
    val userIcon: String?,
    val joinTime: Long,
    val status: Int
)
