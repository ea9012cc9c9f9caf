/*
 * Integer codes for the operating mode, from 0 to 3, with -1 meaning unknown.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKMode {

    int kLiteSDKModeRTC = 0;
    int kLiteSDKModeLowDelay = 1;
    int kLiteSDKModeLink = 2;
    int kLiteSDKModeProbe = 3;
    int kLiteSDKModeUnknown = -1;

}
