/*
 * Pairs a seat user's details with the interval for the next heartbeat.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class SeatSyncItem(
    val roomSeatUserDto: SeatItemDetail, // 麦位用户信息
    val nextHeartBeatInterval: Int // 下一次创建心跳的周期
)
