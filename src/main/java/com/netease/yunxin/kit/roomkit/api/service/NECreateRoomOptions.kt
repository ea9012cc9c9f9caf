package com.netease.yunxin.kit.roomkit.api.service

/**
 * 房间创建扩展设置
 *
 * @param enableRecord 是否允许开启录制
 * @param enableLive 是否允许开启直播
 * @param enableRtc 是否允许连麦
 * @param enableChatroom 是否允许聊天室
 * @param enableWhiteboard 是否允许白板
 * @param enableWaitingRoom 是否允许等候室
 */
data class NECreateRoomOptions(
    val enableRecord: Boolean = false,
    val enableLive: Boolean = false,
    val enableRtc: Boolean = true,
    val enableChatroom: Boolean = false,
    val enableWhiteboard: Boolean = false,
    val enableWaitingRoom: Boolean = false,
)
