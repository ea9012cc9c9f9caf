/*
 * Groups a member's states, mute state and extra properties, any of which may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MemberProperties(
    val states: MemberStates?,
    val mute: MemberMuteState?,
    val extraProperties: Map<String, NERoomPropertyValue>? = null
)
