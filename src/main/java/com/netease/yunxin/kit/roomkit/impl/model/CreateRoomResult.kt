/*
 * Holds the name, UUID and config of a created room; roomArchiveId may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class CreateRoomResult(
    val roomName: String,
    val roomUuid: String,
    val roomArchiveId: String?,
    val config: CreateRoomResultConfig,
)
