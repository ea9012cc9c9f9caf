package com.netease.yunxin.kit.roomkit.impl.model

internal class UserNameChange(
    private val source: RoomMemberImpl,
    private val oldValue: String,
    private val newValue: String,
    val operator: String?
) : MemberPropertyChangeEvent() {

    override fun getNewValue(): String {
        return newValue
    }

    override fun getOldValue(): String {
        return oldValue
    }

    override fun getSource(): RoomMemberImpl {
        return source
    }

    /**
     * The second field is read from the source member each time this runs, not captured when the
     * change was built.
     */
    override fun toString(): String {
        return "${UserNameChange::class.java.simpleName}(${getSource().userUuid}, ${getSource().name}, ${getOldValue()} -> ${getNewValue()}, operateBy: $operator)"
    }
}
