/*
 * Sets up a history message search with a start time, limit, sort order and chatroom type, which
 * defaults to COMMON.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType
import com.netease.yunxin.kit.roomkit.api.model.NEMessageSearchOrder

data class NERoomHistoryMessageSearchOption(
  var startTime: Long,
  var limit: Int,
  var order: NEMessageSearchOrder,
  var chatroomType: NEChatroomType = NEChatroomType.COMMON
)
