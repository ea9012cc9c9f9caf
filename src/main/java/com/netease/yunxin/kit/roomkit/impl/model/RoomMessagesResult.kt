/*
 * Pairs a list of Msg with a separately carried size count.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class RoomMessagesResult(
  val msgs: List<Msg>,
  val size: Int
)
