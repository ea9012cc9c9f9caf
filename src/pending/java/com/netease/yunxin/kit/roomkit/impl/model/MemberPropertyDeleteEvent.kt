package com.netease.yunxin.kit.roomkit.impl.model

import z1.c_2

/**
 * Room Member Property Delete Event
 */
data class MemberPropertyDeleteEvent(
    override val appKey: String?, override val sequence: Int, override val snapshot: String?,
    override val roomUuid: String, override val cmd: Int,
    @c_2("data")
    val detail: MemberPropertyDeleteDetail
) : SequenceRoomEvent
