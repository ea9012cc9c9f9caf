package com.netease.yunxin.kit.roomkit.impl.model

class SystemAudioShareStateChange(
    private val source: RoomMemberImpl,
    private val oldValue: Boolean,
    private val newValue: Boolean,
    val operator: String?,
) : MemberPropertyChangeEvent(null) {

    /**
     * sharing is fixed to newValue, so isSharing() and getNewValue() always agree.
     */
    private val sharing: Boolean = newValue

    /**
     * Returns this class's own field, since null goes to the superclass.
     */
    override fun getSource(): RoomMemberImpl {
        return source
    }

    override fun getNewValue(): Boolean {
        return newValue
    }

    override fun getOldValue(): Boolean {
        return oldValue
    }

    fun isSharing(): Boolean {
        return sharing
    }
}
