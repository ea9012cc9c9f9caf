/*
 * Reports a member's whiteboard sharing turning on or off, with the operator.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class WhiteboardShareStateChange(
    override val source: RoomMemberImpl,
    override val oldValue: Boolean,
    override val newValue: Boolean,
    val operator: String?
) : MemberPropertyChangeEvent() {

    /**
     * Fixed at construction to newValue, so a true newValue means the member is sharing.
     */
    val isSharing = newValue
}
