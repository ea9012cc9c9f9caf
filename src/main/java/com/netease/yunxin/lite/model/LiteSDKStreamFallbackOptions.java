/*
 * Integer codes for stream fallback: disabled (0), low video stream (1), or audio only (2).
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKStreamFallbackOptions {
    int kLiteSDKStreamFallbackOptionDisabled = 0;
    int kLiteSDKStreamFallbackOptionVideoStreamLow = 1;
    int kLiteSDKStreamFallbackOptionAudioOnly = 2;
}
