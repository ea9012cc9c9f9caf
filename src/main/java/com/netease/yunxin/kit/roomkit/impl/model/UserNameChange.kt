/*
 * Carries a member's name change as a property change event, with the old and new names and an
 * optional operator.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class UserNameChange(
    override val source: RoomMemberImpl,
    override val oldValue: String,
    override val newValue: String,
    val operator: String?
) : MemberPropertyChangeEvent() {

    override fun toString(): String {
        // source.name is read when the string is built, not taken from newValue.
        return "${UserNameChange::class.java.simpleName}(${source.userUuid}, ${source.name}, ${oldValue} -> ${newValue}, operateBy: $operator)"
    }
}
