/*
 * Custom message content as a string, with a sender uuid that may be null.
 */
package com.netease.yunxin.kit.roomkit.api.service

interface INECustomMessage {
  val data: String

  val senderUuid: String?
}
