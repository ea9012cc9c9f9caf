package com.netease.yunxin.kit.roomkit.api.service

/**
 * 自定义消息对象，用户发消息发送及接收
 *
 * @property data 消息内容
 */
data class NERoomCustomMessage constructor(
  override val senderUuid: String?,
  override val data: String = "",
  val roomUuid: String?,
  val commandId: Int
) : INECustomMessage
