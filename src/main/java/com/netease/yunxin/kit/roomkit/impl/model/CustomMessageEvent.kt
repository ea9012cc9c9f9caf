/*
 * A RoomEvent that carries arbitrary custom data; appKey and roomUuid may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class CustomMessageEvent(
    override val appKey: String?,
    override val roomUuid: String?,
    override val cmd: Int,
    val data: Any,
) : RoomEvent
