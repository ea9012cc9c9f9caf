package com.netease.yunxin.kit.roomkit.impl.model

internal class VideoStateChange(
    private val source: RoomMemberImpl,
    private val oldValue: Boolean,
    private val newValue: Boolean,
    val operator: String?
) : MemberPropertyChangeEvent() {

    /**
     * Set once at construction: muted exactly when the new video state is false.
     */
    val isMute = !newValue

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
