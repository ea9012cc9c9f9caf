/*
 * Queries a session's history; time range, limit and order may each be null.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomGetSessionMessagesHistoryParam(
  val sessionId: String,
  val sessionType: NERoomSessionTypeEnum,
  val fromTime: Long?,
  val toTime: Long?,
  val limit: Int?,
  val order: NEMessageSearchOrder?
)
