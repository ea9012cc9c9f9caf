/*
 * A waiting-room member's uuid, name, optional icon, join time and optional device id.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class WaitingRoomMemberInfo(
    val userUuid: String,
    val userName: String,
    val userIcon: String?,
    val joinTime: Long,
    val deviceId: String?
)
