package com.netease.yunxin.kit.roomkit.impl.model

internal class SystemAudioShareStateChange(
    override val source: RoomMemberImpl,
    override val oldValue: Boolean,
    override val newValue: Boolean,
    val operator: String?,
) : MemberPropertyChangeEvent() {

    /**
     * sharing is fixed to newValue, so isSharing() and newValue always agree.
     */
    private val sharing: Boolean = newValue

    fun isSharing(): Boolean {
        return sharing
    }
}
