package com.netease.yunxin.lite.model;

/**
 * @brief 跨房连麦状态
 */

public interface LiteSDKMediaRelayState {
    // 初始化状态
    static final int kLiteSDKMediaRelayStateIdle = 0;

    // 连接中
    static final int kLiteSDKMediaRelayStateConnecting = 1;

    // 成功连接
    static final int kLiteSDKMediaRelayStateRunning = 2;

    // 失败
    static final int kLiteSDKMediaRelayStateFailure = 3;
}
