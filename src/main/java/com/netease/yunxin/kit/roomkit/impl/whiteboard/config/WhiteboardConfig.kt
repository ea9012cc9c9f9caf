package com.netease.yunxin.kit.roomkit.impl.whiteboard.config

import com.netease.yunxin.kit.roomkit.impl.whiteboard.model.NEWbAuth

/** What the whiteboard page needs to join a channel; dataServer is the page's address. */
internal data class WhiteboardConfig(
  val whiteBoardKey: String,
  val uid: Long,
  val auth: NEWbAuth,
  val sdkAppKey: String,
  val sdkToken: String,
  val channelName: String,
  val dataServer: String?,
  val conf: NEWbPrivateConf?
)
