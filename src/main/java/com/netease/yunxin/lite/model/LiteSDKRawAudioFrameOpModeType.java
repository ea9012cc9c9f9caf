/*
 * Access modes for raw audio frames: 0 is read-only and 1 is read-write.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKRawAudioFrameOpModeType {
    int kLiteSDKRawAudioFrameOpModeReadOnly = 0;
    int kLiteSDKRawAudioFrameOpModeReadWrite = 1;
}
