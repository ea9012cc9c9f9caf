/*
 * Sends a fixed string as the attachment JSON, unchanged whether send is true or false.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

internal class NERoomIMManagerCustomAttachment(val content: String) : MsgAttachment {
  override fun toJson(send: Boolean): String {
    return content
  }
}
