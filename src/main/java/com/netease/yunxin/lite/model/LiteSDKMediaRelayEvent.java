package com.netease.yunxin.lite.model;

/**
 * @brief 跨房连麦事件码。
 */
public interface LiteSDKMediaRelayEvent{
    // 网络断线
    static final int kLiteSDKMediaRelayEventDisconnect = 0;

    // 连接中
    static final int kLiteSDKMediaRelayEventConnecting = 1;

    // 已连接
    static final int kLiteSDKMediaRelayEventConnected = 2;

    // 成功发送视频数据到对方频道
    static final int kLiteSDKMediaRelayEventVideoSentToDestChannelSuccess = 3;

    // 成功发送音频数据到对方频道
    static final int kLiteSDKMediaRelayEventAudioSentToDestChannelSuccess = 4;

    // 成功发送其他数据到对方频道
    static final int kLiteSDKMediaRelayEventOtherStreamSentToDestChannelSuccess = 5;

    // 失败
    static final int kLiteSDKMediaRelayEventFailure = 100;

}
