/*
 * Holds one message's body plus sender data; of all its fields, only fromAvatar is nullable.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class Msg(
  val body: Body,
  val ext: String,
  val from: String,
  val fromNick: String,
  val fromAvatar: String?,
  val fromclienttype: Int,
  val msgid: String,
  val role: String,
  val sendtime: Long,
  val type: Int
)
