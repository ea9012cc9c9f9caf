/*
 * Describes one room member read from JSON. The raw integer state, subState and inviteType fields
 * stay private, and each read of their public properties converts them to enums again.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName
import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteState
import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteType

internal data class MemberInfo(
  // 成员的唯一id
  val userUuid: String,
  // rtc id
  val rtcUid: String?,
  // 成员的昵称
  val userName: String,
  // 成员的头像
  val userIcon: String?,
  // 成员的角色身份
  val role: String,
  // 成员自定义拓展字段
  val ext: String?,
  val clientType: String?,
  // 成员的登录状态
  @SerializedName("state") private val _state: Int,
  // 邀请状态
  @SerializedName("subState") private val _inviteState: Int,
  // 呼叫类型
  @SerializedName("inviteType") private val _inviteType: Int
) {
  /**
   * 成员登录状态
   */
  val state: RoomMemberState get() = RoomMemberState.fromRawValue(_state)

  /**
   * 邀请成员状态
   */
  val inviteState: NERoomMemberInviteState get() = NERoomMemberInviteState.fromRawValue(_inviteState)

  /**
   * 成员邀请类型
   */
  val inviteType: NERoomMemberInviteType get() = NERoomMemberInviteType.fromRawValue(_inviteType)

  /**
   * Two members with the same userUuid but different rtcUid values give different keys.
   */
  val memberKey: Pair<String, String?> get() = userUuid to rtcUid

  /**
   * Leaves out rtcUid, userIcon and clientType, and prints the converted enums.
   */
  override fun toString(): String {
    return "Member($userName, $userUuid, $role, $ext, $state, $inviteState, $inviteType)"
  }
}
