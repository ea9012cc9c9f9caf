/*
 * Carries one seat-manager change, with Gson reading the room id from the roomUuid key.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class SeatManagerChangeDetail(
    @SerializedName("roomUuid") val uuid: String,
    val userUuid: String,
    val valid: Int
)
