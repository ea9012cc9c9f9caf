package com.netease.yunxin.kit.roomkit.impl.model

/**
 * 房间 视频禁用状态变更 事件
 *
 * @property oldValue 变更之前的数据
 * @property newValue 最新的数据
 */
internal class RoomVideoBanStateChange(
    override val source: RoomData,
    override val oldValue: RoomMuteInfo?,
    override val newValue: RoomMuteInfo?
) : RoomInfoChangeEvent()
