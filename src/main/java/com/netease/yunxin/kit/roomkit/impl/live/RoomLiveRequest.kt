/*
 * Holds the settings for a room live stream, with defaults for the chat room and layout fields.
 */
package com.netease.yunxin.kit.roomkit.impl.live

/**
 * Only liveAVRoomUids is a var, so the seat user list can be replaced later.
 */
internal data class RoomLiveRequest(
  // 直播标题
  val title: String,
  // 直播模式
  val liveLayout: Int,
  //直播密码
  val password: String?,
  //直播聊天室是否独立
  val liveChatRoomIndependent: Boolean = false,
  // 直播的麦位用户
  var liveAVRoomUids: List<Long>,
  // 扩展字段
  val extensionConfig: String?,
  // 视频直播的小流布局
  val layoutCoordinateList: List<RoomLiveStreamUserTranscoding>? = null

  )
