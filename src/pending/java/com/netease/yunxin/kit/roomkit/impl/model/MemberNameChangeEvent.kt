package com.netease.yunxin.kit.roomkit.impl.model

import z1.c_2

/**
 * Room Member Name Change Event
 */
data class MemberNameChangeEvent(
    override val appKey: String?, override val sequence: Int, override val snapshot: String?,
    override val roomUuid: String, override val cmd: Int,
    @c_2("data")
    val detail: MemberNameChangeDetail
) : SequenceRoomEvent
