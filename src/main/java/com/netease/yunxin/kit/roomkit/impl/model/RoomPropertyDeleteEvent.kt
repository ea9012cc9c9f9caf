/*
 * Wraps a property deletion as a sequenced room event whose data field holds the deleted key and
 * operator.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class RoomPropertyDeleteEvent(
    override val appKey: String?,
    override val sequence: Int,
    override val snapshot: String?,
    override val roomUuid: String,
    override val cmd: Int,
    @SerializedName("data") val detail: RoomPropertyDeleteDetail
) : SequenceRoomEvent {
    /**
     * Returns null when the event has no operator member.
     */
    fun getOperatorUuid(): String? {
        return detail.operator?.userUuid
    }
}
