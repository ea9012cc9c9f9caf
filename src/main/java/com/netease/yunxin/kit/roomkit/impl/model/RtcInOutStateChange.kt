package com.netease.yunxin.kit.roomkit.impl.model

/**
 * RTC 加入变更
 *
 * @property isJoined true -> join; false -> left
 */
internal class RtcInOutStateChange(
    override val source: RoomMemberImpl,
    override val oldValue: Boolean,
    override val newValue: Boolean
) : MemberPropertyChangeEvent() {

    /**
     * Copied from newValue when the event is built. True means joined and false means left.
     */
    val isJoined: Boolean = newValue
}
