/*
 * Integer audio quality levels, rising from low at 0 to high at 2.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioQualityLevel {
    // low
    int kLiteSDKAudioQualityLow = 0;
    // medium
    int kLiteSDKAudioQualityMedium = 1;
    // high
    int kLiteSDKAudioQualityHigh = 2;
}
