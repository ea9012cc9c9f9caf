/*
 * Signature fields that joinParam sends under auth; a null nonce is left out.
 */
package com.netease.yunxin.kit.roomkit.impl.whiteboard.model

internal data class NEWbAuth(
  val checksum: String,
  val timestamp: String,
  val nonce: String?
)
