package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * 房间扩展信息变更事件
 *
 * @property    detail 变更详细信息
 */
internal data class RoomExtUpdateEvent(
    override val appKey: String?,
    override val sequence: Int,
    override val snapshot: String?,
    override val roomUuid: String,
    override val cmd: Int,
    @SerializedName("data")
    val detail: RoomExtUpdateDetail
) : SequenceRoomEvent {

    /**
     * 变更操作人
     */
    val operatorUuid: String
        get() = detail.operator?.userUuid ?: ""
}
