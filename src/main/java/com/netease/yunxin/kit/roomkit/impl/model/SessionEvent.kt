package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum

/** Interface for IM Session Event defined for the needs of Room Kit. */
internal interface SessionEvent {
  val data: String?

  val sessionId: String

  val sessionType: NERoomSessionTypeEnum

  val messageId: String

  /**
   * Primitive long, so unlike IMCustomSessionMessage.getTime it can never be null.
   */
  val time: Long
}
