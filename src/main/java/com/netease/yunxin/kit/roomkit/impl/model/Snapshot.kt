/*
 * Bundles a room's details with its member list in one value.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class Snapshot(
    val room: RoomDetail,
    val members: List<RoomMember>
)
