/*
 * Lists numeric live stream push states: pushing, push failed and push stopped.
 */
package com.netease.yunxin.lite.model.live;

public interface LiteSDKLiveStreamStateCode {
    /**
     * 直播推流中
     */
    int kLiteSDKLiveStreamStatePushing = 505;
    /**
     * 推流失败
     */
    int kLiteSDKLiveStreamStatePushFail = 506;

    /**
     * 推流停止
     */
    int kLiteSDKLiveStreamStatePushStopped = 511;

}
