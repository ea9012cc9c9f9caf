/*
 * Reports a change to a room's properties as an event on a RoomData source, carrying the holder
 * maps before and after plus a per-key change detail.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.impl.utils.MapChangeDetail

/**
 * 房间属性变化事件
 *
 * @property oldValue 变化前的房间属性holder map。
 * @property newValue 变化后的房间属性holder map。
 * @property detail 属性变化详情
 */
internal class RoomPropertyChange(
    override val source: RoomData,
    override val oldValue: Map<String, NERoomPropertyHolder?>,
    override val newValue: Map<String, NERoomPropertyHolder?>,
    val detail: MapChangeDetail<String, NERoomPropertyHolder>
) : RoomInfoChangeEvent() {

    /**
     * Prints the room's uuid, name, ext and the detail, leaving out the full old and new maps.
     */
    override fun toString(): String {
        return "${javaClass.simpleName}(${source.roomUuid}, ${source.roomName}, " +
                "${source.roomExt}, $detail)"
    }
}
