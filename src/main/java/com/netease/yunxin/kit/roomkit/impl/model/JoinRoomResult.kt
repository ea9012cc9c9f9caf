/*
 * Pairs the joining user's own member record with the room details.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class JoinRoomResult(val member: LocalMember, val room: RoomDetail)
