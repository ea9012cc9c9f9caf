/*
 * Returns the updated room's name, uuid, config and optional ext.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class UpdateRoomInfoResult(
    val roomName: String,
    val roomUuid: String,
    val config: UpdateRoomResultConfig,
    val ext: String?
)
