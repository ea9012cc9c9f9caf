/*
 * Media kind codes for pre-decoded frames. Here the unknown value is 100, unlike the -1 used by
 * LiteSDKMediaStreamType.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKPreDecodeMediaType {
    int kLiteSDKMediaTypeAudio = 0;
    int kLiteSDKMediaTypeVideo = 1;
    int kLiteSDKMediaStreamUnknown = 100;
}
