/*
 * Holds a required close reason and an optional operator that Gson reads from operatorMember.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class RoomClosedDetail(
  val reason: String,
  @SerializedName("operatorMember") val operator: MemberInfo?
)
