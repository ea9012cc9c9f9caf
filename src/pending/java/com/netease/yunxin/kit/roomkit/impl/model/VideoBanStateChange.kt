package com.netease.yunxin.kit.roomkit.impl.model

/**
 * Unlike VideoStateChange, both values are nullable, so treat null as distinct from false.
 */
internal class VideoBanStateChange(
    private val source: RoomMemberImpl,
    private val oldValue: Boolean?,
    private val newValue: Boolean?,
    val duration: Long?,
    val notifyExt: String?,
    val operator: String?,
) : MemberPropertyChangeEvent() {

    override fun getNewValue(): Boolean? {
        return newValue
    }

    override fun getOldValue(): Boolean? {
        return oldValue
    }

    override fun getSource(): RoomMemberImpl {
        return source
    }
}
