/*
 * Carries a sequenced room event whose payload is live-stream info, plus a sub-command and
 * timestamp that default to zero when omitted.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import androidx.annotation.Keep
import com.netease.yunxin.kit.roomkit.impl.live.RoomLiveInfo

@Keep
internal data class RoomLiveChangeMessageEvent(
    override val appKey: String?,
    override val roomUuid: String?,
    override val cmd: Int,
    override val sequence: Int,
    override val snapshot: String?,
    val data: RoomLiveInfo,
    val subCmd: Int = 0,
    val timestamp: Long = 0
) : SequenceRoomEvent
