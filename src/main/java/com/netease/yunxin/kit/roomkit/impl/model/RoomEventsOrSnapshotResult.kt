package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * 房间快照或者房间事件回放结果
 * @property    sequence 快照的事件序列号
 * @property    _snapshot 快照格式化参数
 * @property    _events 事件回放列表
 */
internal data class RoomEventsOrSnapshotResult(
    private val sequence: Int?,
    @SerializedName("snapshot")
    private val _snapshot: Snapshot?,
    @SerializedName("list")
    private val _events: List<RoomEvent>?
) {
    /**
     * 是否存在事件回放
     */
    val hasReplayEvents
        get() = _events?.isNotEmpty() == true

    /**
     * 房间事件回放列表
     */
    val replayEvents
        get() = _events!!

    /**
     * 快照
     */
    val snapshot: RoomSnapshotResult
        get() = RoomSnapshotResult(sequence!!, _snapshot!!)

    /**
     * 是否存在快照
     */
    val hasSnapshot
        get() = _snapshot != null && sequence != null
}
