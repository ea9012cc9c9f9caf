/*
 * Holds a scene type and resources, defaulting to a new RoomResources.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class UpdateRoomResultConfig(
    val sceneType: String,
    val resource: RoomResources = RoomResources()
)
