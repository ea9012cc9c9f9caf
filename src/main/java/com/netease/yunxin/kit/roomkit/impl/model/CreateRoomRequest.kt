/*
 * Holds the parameters for creating a room: callers must supply configId, roomName and properties,
 * while every other field has a default.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class CreateRoomRequest(
    val configId: Int,
    val roomName: String,
    val maxMembers: Int? = null,
    val password: String? = null,
    val config: CreateRoomRequestConfig = CreateRoomRequestConfig(),
    val properties: Map<String, Any>,
    val ext: String? = null,
)
