package com.netease.yunxin.kit.roomkit.impl.model

/**
 * 加入房间回执信息
 *
 * @param member 加入房间的自己的信息
 * @param sequence 房间最近事件序列号
 * @param room 房间信息
 * @param members 成员列表
 */
internal data class JoinRoomResultV2(
    val member: LocalMember,
    val sequence: Int,
    val room: RoomDetail,
    val members: List<RoomMember>
)
