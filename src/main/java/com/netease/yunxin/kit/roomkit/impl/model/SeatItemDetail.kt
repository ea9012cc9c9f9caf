/*
 * Holds one seat's state as read by Gson, and turns the nullable raw index into a non-null
 * seatIndex.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class SeatItemDetail(
    val userUuid: String?,
    @SerializedName("seatIndex")
    private val _seatIndex: Int?,
    val status: Int,
    val userName: String?,
    val icon: String?,
    val onSeatType: Int?,
    val updated: Long,
    val ext: String?,
) {
    /**
     * A missing or null seatIndex in the JSON reads as -1.
     */
    val seatIndex: Int
        get() = _seatIndex ?: -1
}
