/*
 * Immutable record of one user's request to take the seat at a given index, with optional name,
 * avatar and extension data.
 */
package com.netease.yunxin.kit.roomkit.api.service

data class NESeatRequestItem(
    /**
     * 位置索引
     */
    val index: Int,

    /**
     * 申请上麦的用户ID
     */
    val user: String,

    /**
     * 申请上麦的用户名
     */
    val userName: String?,

    /**
     * 申请上麦的用户头像
     */
    val icon: String?,

    /**
     * 申请上麦的用户自定义扩展数据
     */
    val ext: String?
)
