package com.netease.yunxin.kit.roomkit.impl.model

/**
 * 管理座位请求参数
 */
internal data class ChangeSeatStateRequest(
    val seatIndexList: List<Int>,
    val valid: Int
)
