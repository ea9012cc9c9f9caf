package com.netease.yunxin.kit.roomkit.impl.model

/**
 *
[RoomExtChange]房间扩展变更
 *
 */
internal class RoomExtChange(
    override val source: RoomData,
    override val oldValue: String?,
    override val newValue: String?
) : RoomInfoChangeEvent()
