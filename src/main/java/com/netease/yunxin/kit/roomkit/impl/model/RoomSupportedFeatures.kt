package com.netease.yunxin.kit.roomkit.impl.model

/**
 * 房间支持的特性结果模型
 *
 * @property rtc 音视频
 * @property chatroom 聊天室
 * @property live 直播
 * @property whiteboard 白板
 * @property record 录制
 * @property seat 麦位
 * @property waitingRoom 等候室
 */
internal data class RoomSupportedFeatures(
  val rtc: Boolean,
  val chatroom: Boolean,
  val live: Boolean,
  val whiteboard: Boolean,
  val record: Boolean,
  val seat: Boolean,
  val waitingRoom: Boolean,
  val sipInvite: Boolean,
  val appInvite: Boolean,
  val annotation: Boolean
)
