/*
 * Reports a member's video ban change: nullable old and new states, an optional duration, an
 * optional notify extra and the operator.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class VideoBanStateChange(
    override val source: RoomMemberImpl,
    override val oldValue: Boolean?,
    override val newValue: Boolean?,
    val duration: Long?,
    val notifyExt: String?,
    val operator: String?,
) : MemberPropertyChangeEvent() {
}
