package com.netease.yunxin.kit.roomkit.api.model

/**
 * 视频发送层通道质量信息
 * @param layerType 发送层类型，0-3，如大流，小流，超小流
 * @param capWidth 捕获分辨率宽
 * @param captureFrameRate 上行采集帧率
 * @param targetBitrate 上行转码目标码率
 * @param encoderBitrate 上行码率
 * @param sentFrameRate 上行发送帧率
 * @param renderFrameRate 上行渲染帧率
 * @param encoderName 编码器名称
 */
data class NERoomRtcVideoLayerSendStats (
    var layerType: Int,
    var capWidth: Int,
    var capHeight: Int,
    var width: Int,
    var height: Int,
    var sendBitrate: Int,
    var encoderOutputFrameRate: Int,
    var captureFrameRate: Int,
    var targetBitrate: Int,
    var encoderBitrate: Int,
    var sentFrameRate: Int,
    var renderFrameRate: Int,
    var encoderName: String
)
