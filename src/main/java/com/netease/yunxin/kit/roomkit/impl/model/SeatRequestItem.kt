/*
 * Describes one user's seat request as read by Gson.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class SeatRequestItem(
    @SerializedName("seatIndex")
    private val _seatIndex: Int?,
    val userUuid: String,
    val userName: String?,
    val icon: String?,
    val ext: String?
) {
    /**
     * A null or absent seatIndex yields -1.
     */
    val seatIndex: Int
        get() = _seatIndex ?: -1
}
