package com.netease.yunxin.kit.roomkit.api.service

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum

/**
 * 会话本地消息
 */
data class NERoomRecentSession(
  val sessionId: String?,
  val fromAccount: String?,
  val fromNick: String?,
  val sessionType: NERoomSessionTypeEnum?,
  val recentMessageId: String?,
  val unreadCount: Int,
  val content: String?,
  val time:Long
)
