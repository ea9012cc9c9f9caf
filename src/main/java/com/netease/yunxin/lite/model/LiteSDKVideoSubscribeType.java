package com.netease.yunxin.lite.model;

/**
 * High is 0 and Low is 1, the same numbers as Main and Sub in LiteSDKVideoStreamType.
 */
public interface LiteSDKVideoSubscribeType {
    int kLiteSDKVideoSubscribeHigh = 0;
    int kLiteSDKVideoSubscribeLow = 1;
}
