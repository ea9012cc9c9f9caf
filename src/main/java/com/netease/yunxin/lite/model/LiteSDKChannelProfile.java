/*
 * Integer channel profiles: communication at 0, live broadcasting at 1.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKChannelProfile {
    /**
     * 通信模式
     */
    int kLiteSDKChannelProfileCommunication = 0;
    /**
     * 直播模式
     */
    int kLiteSDKChannelProfileLiveBroadcasting = 1;
}
