/*
 * Wraps a seat-manager change detail as a RoomEvent.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class SeatManagerChangeEvent(
    override val appKey: String?,
    override val roomUuid: String?,
    override val cmd: Int,
    val data: SeatManagerChangeDetail
) : RoomEvent {
    /**
     * Returns true only when valid is 1; 0 or any other value gives false.
     */
    fun isAdd(): Boolean {
        return data.valid == 1
    }
}
