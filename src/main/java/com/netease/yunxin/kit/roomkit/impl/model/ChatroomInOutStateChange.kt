/*
 * Reports a member's chatroom join or leave; isJoined copies newValue, so true means the member is
 * now joined.
 */
package com.netease.yunxin.kit.roomkit.impl.model

/**
 * 成员 人进出变化
 */
internal class ChatroomInOutStateChange(
    override val source: RoomMemberImpl,
    override val oldValue: Boolean,
    override val newValue: Boolean
) : MemberPropertyChangeEvent() {
    val isJoined: Boolean = newValue
}
