/*
 * Integer audio format codes; linear PCM, code 0, is the only one defined.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioType {
    /**
     * 线性 PCM
     */
    int kLiteSDKAudioTypePCM16 = 0;
}
