package com.netease.yunxin.kit.roomkit.api.model

/**
 * 视频发送质量，包含4层的具体质量，0-3，如大流，小流，超小流
 * @param videoLayers 视频发送层通道质量信息
 */
data class NERoomRtcVideoSendStats(
    var videoLayers: List<NERoomRtcVideoLayerSendStats>
) {
}
