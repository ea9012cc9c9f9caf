/*
 * Per-tool settings: visible by default, with no bottom margin unless given.
 */
package com.netease.yunxin.kit.roomkit.impl.whiteboard.model

internal class ToolItemConfig(
  val visibility: Boolean = true,
  val marginBottom: Int? = null
)
