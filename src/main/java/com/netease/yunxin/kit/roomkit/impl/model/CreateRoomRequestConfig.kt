/*
 * Wraps the resources sent when creating a room; they default to RoomResources().
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class CreateRoomRequestConfig(
    val resource: RoomResources = RoomResources(),
)
