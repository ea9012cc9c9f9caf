/*
 * Immutable snapshot of one seat in a room: its index and room-side status, the occupant's ID,
 * name and avatar when someone holds it, that occupant's media state, the last update time and
 * custom extension data.
 */
package com.netease.yunxin.kit.roomkit.api.service

data class NESeatItem(
    /**
     * 位置索引
     */
    val index: Int,

    /**
     * 位置状态，该状态只表示房间逻辑状态，
     * 并不表示成员是否逻辑上位于座位上
     */
    val status: Int,

    /**
     * 占用当前位置的用户ID
     */
    val user: String?,

    /**
     * 占用当前位置的用户名
     */
    val userName: String?,

    /**
     * 占用当前位置的用户头像
     */
    val icon: String?,

    /**
     * 占用当前位置的用户在座位状态下的媒体状态。
     * 与[NESeatItemStatus]配合使用，可获取用户麦克风及摄像头状态
     */
    val onSeatType: Int,

    /**
     * 当前数据最后一次更新的时间
     */
    val updated: Long,

    /**
     * 当前位置的用户自定义扩展数据
     */
    val ext: String?
)
