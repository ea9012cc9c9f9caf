/*
 * Holds three ToolItemConfig slots; only bottomRight can be reassigned after construction.
 */
package com.netease.yunxin.kit.roomkit.impl.whiteboard.model

internal class ToolCollectionConfig internal constructor(
  val topLeft: ToolItemConfig,
  val topRight: ToolItemConfig,
  var bottomRight: ToolItemConfig
)
