/*
 * A custom message in an IM session, carrying its attachment text; sender, nick and time may be
 * absent.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum

internal interface IMCustomSessionMessage {
  val messageId: String

  val attachment: String

  val sessionId: String

  val sessionType: NERoomSessionTypeEnum

  val fromAccount: String?

  val fromNick: String?

  val time: Long?
}
