/*
 * Integer codes telling the main audio stream (0) from the sub stream (1).
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioStreamType {
    int kLiteSDKAudioStreamTypeMain = 0;  //主流
    int kLiteSDKAudioStreamTypeSub = 1;  //辅流
}
