package com.netease.yunxin.kit.roomkit.impl.model

internal class WhiteboardShareStateChange(
    private val source: RoomMemberImpl,
    private val oldValue: Boolean,
    private val newValue: Boolean,
    val operator: String?
) : MemberPropertyChangeEvent() {

    /**
     * Fixed at construction from newValue, so it reflects the state after the change.
     */
    val isSharing = newValue

    override fun getSource(): RoomMemberImpl {
        return source
    }

    override fun getNewValue(): Boolean {
        return newValue
    }

    override fun getOldValue(): Boolean {
        return oldValue
    }
}
