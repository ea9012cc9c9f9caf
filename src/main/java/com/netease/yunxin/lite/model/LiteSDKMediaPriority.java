package com.netease.yunxin.lite.model;

/**
 * @brief 音视频属性配置。
 */

public interface LiteSDKMediaPriority{
    // 正常智能优先级
    static final int kLiteSDKMediaPriorityNormal = 100;

    // 较高优先级
    static final int kLiteSDKMediaPriorityHigh = 50;
}
