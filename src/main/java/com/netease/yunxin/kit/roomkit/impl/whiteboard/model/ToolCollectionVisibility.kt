package com.netease.yunxin.kit.roomkit.impl.whiteboard.model

/** Which tools a toolbar of the whiteboard page shows; every tool is shown unless turned off. */
internal data class ToolCollectionVisibility(
  val isTextEnabled: Boolean = true,
  val isShapeEnabled: Boolean = true,
  val showPan: Boolean = true,
  val showDownload: Boolean = true,
  val showIcon: Boolean = true
)
