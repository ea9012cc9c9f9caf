/*
 * Integer codes for stream kinds: main and sub audio, main and sub video, and data, with -1
 * meaning unknown.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKMediaStreamType {
    int kLiteSDKAudioStreamMain = 0;
    int kLiteSDKAudioStreamSub = 1;
    int kLiteSDKVideoStreamMain = 2;
    int kLiteSDKVideoStreamSub = 3;
    int kLiteSDKDataStream = 4;
    int kLiteSDKMediaStreamUnknown = -1;
}
