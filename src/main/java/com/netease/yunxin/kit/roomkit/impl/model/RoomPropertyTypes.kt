package com.netease.yunxin.kit.roomkit.impl.model

/** The room's "rtc" property: when its media session started. */
internal data class RtcProperty(val startTime: Long)

/** The room's "roomProfile" property, as createRoom sends it. */
internal data class RoomProfileProperty(val value: Int?)
