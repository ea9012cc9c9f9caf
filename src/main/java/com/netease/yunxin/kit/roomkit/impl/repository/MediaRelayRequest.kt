/*
 * Names the current room and a nullable list of room ids to relay media to.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal data class MediaRelayRequest(
    val curRoomUuid: String,
    val relayRoomUuids: List<String>?
)
