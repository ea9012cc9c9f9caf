package com.netease.yunxin.lite.model;

/**
 * @brief 流类型。
 */
public interface LiteSDKMediaPublishType {
    // 音频流
    static final int kLiteSDKMediaPublishTypeAudio = 0;
}
