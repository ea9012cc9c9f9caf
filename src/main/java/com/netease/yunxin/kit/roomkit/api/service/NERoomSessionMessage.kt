package com.netease.yunxin.kit.roomkit.api.service

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum

/**
 * 房间内会话消息
 *
 * @property sessionId 会话id
 * @property sessionType 会话类型
 * @property messageId 消息id
 * @property data 消息内容
 * @property time 消息发送时间
 */
data class NERoomSessionMessage constructor(
  val sessionId: String,
  val sessionType: NERoomSessionTypeEnum,
  val messageId: String?,
  val data: String = "",
  val time: Long,
)
