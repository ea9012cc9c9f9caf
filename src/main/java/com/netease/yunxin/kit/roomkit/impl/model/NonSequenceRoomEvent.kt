/*
 * Implements RoomEvent with an optional app key, a room id and an integer command.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class NonSequenceRoomEvent(
    override val appKey: String?,
    override val roomUuid: String,
    override val cmd: Int
) : RoomEvent
