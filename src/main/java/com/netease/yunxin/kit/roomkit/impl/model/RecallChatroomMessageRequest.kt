/*
 * Pairs a chatroom message id with its timetag in one request value.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class RecallChatroomMessageRequest(
  val msgId: String,
  val msgTimetag: Long,
)
