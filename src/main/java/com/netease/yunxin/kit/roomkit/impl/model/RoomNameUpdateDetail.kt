/*
 * Gson payload of a rename; operator is read from JSON key operatorMember.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class RoomNameUpdateDetail(
  val roomName: String, @SerializedName("operatorMember") val operator: MemberInfo
)
