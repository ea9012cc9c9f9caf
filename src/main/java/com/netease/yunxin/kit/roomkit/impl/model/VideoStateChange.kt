/*
 * Reports a member's video turning on or off, with the operator.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class VideoStateChange(
    override val source: RoomMemberImpl,
    override val oldValue: Boolean,
    override val newValue: Boolean,
    val operator: String?
) : MemberPropertyChangeEvent() {

    /**
     * Set once at construction: a false newValue gives isMute true.
     */
    val isMute = !newValue
}
