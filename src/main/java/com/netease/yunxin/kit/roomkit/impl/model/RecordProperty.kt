/*
 * Wraps a single record id, which may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class RecordProperty(
  val recordId: String?
)
