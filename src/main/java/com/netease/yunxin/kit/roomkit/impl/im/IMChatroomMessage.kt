/*
 * A chatroom message as the kit reads it; sender fields may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.im

internal interface IMChatroomMessage {
  val uuid: String

  val fromAvatar: String?

  val fromNick: String?

  val time: Long

  val senderExtension: Map<String, Any>?
}
