/*
 * Links a user to a seat in a room, with Gson mapping the roomUuid key to uuid.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class SeatUserDetail(
    @SerializedName("roomUuid") val uuid: String,
    val userUuid: String,
    @SerializedName("seatIndex")
    private val _seatIndex: Int?,
    @SerializedName("ext") val ext: String?
) {
    /**
     * Defaults to -1 when the index is absent.
     */
    val seatIndex: Int
        get() = _seatIndex ?: -1
}
