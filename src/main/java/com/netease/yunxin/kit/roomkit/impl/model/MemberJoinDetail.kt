/*
 * Lists the members who joined and the operator, who is read from JSON key operatorMember.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class MemberJoinDetail(
  // 成员变更信息
  val members: List<RoomMember>,
  // 操作者信息
  @SerializedName("operatorMember") val operator: MemberInfo
)
