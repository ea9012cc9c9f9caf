package com.netease.yunxin.kit.roomkit.api.service

/**
 * @property index 麦位索引
 * @property user  被邀请的用户ID
 */
data class NESeatInvitationItem constructor(
  val index: Int,
  val user: String
)
