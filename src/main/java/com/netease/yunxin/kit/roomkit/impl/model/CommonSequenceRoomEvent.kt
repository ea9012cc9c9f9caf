/*
 * Plain SequenceRoomEvent that carries appKey, sequence, snapshot, roomUuid and cmd exactly as
 * given, with no extra logic.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class CommonSequenceRoomEvent(
    override val appKey: String?,
    override val sequence: Int,
    override val snapshot: String?,
    override val roomUuid: String,
    override val cmd: Int
) : SequenceRoomEvent
