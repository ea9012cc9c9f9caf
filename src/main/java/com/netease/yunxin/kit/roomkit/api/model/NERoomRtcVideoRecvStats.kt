package com.netease.yunxin.kit.roomkit.api.model

/**
 * 视频接收质量
 * @param userUuid 用户流ID，0表示本地流
 * @param layers 视频接收层通道质量信息
 */
data class NERoomRtcVideoRecvStats(
    var userUuid: String,
    var layers: List<NERoomRtcVideoLayerRecvStats> ) {
}
