/*
 * Immutable value describing one recorded file piece, with its storage, size and checksum details.
 * The user ID and nickname default to null, so callers may leave them out.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERecordFileInfo(
    /**
     * 文件类型
     */
    val type: String,

    /**
     * 是否合流
     */
    val mix: Boolean,

    /**
     * 文件名
     */
    val filename: String,

    /**
     * md5
     */
    val md5: String,

    /**
     * 文件大小
     */
    val size: Long,

    /**
     * 文件链接
     */
    val url: String,

    /**
     * 视频ID
     */
    val vid: Long,

    /**
     * 录制分片序号
     */
    val pieceIndex: Int,

    /**
     * 用户UUID
     */
    val userUuid: String? = null,

    /**
     * 用户昵称
     */
    val nickname: String? = null
)
