package com.netease.yunxin.lite.model;

/**
 * @brief 用户离开频道的原因。
 */
public interface LiteSDKLeaveReason{
    // 主动离开
    static final int kLiteSDKLeaveNormal = 0;

    // 故障切换
    static final int kLiteSDKLeaveForFailOver = 1;

    // 更新
    static final int kLiteSDKLeaveForUpdate = 2;

    // 被踢出
    static final int kLiteSDKLeaveForKick = 3;

    // 超时离开
    static final int kLiteSDKLeaveTimeout = 4;
}
