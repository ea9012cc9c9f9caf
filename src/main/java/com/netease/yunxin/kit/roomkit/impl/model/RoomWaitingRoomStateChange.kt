package com.netease.yunxin.kit.roomkit.impl.model

/**
 * 等候室状态变更事件
 *
 * @property oldValue 变更之前的数据
 * @property newValue 最新的数据
 */
internal class RoomWaitingRoomStateChange(
    override val source: RoomData,
    override val oldValue: WaitingRoomProperty,
    override val newValue: WaitingRoomProperty
) : RoomInfoChangeEvent()
