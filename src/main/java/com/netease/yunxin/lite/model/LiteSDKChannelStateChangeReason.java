/*
 * Integer reason codes explaining a channel state change, numbered 1 to 13 with no code 0. They
 * fall into leaving or removal (own leave, channel closed, kicked), join progress and outcome
 * (timeout, join, join success, rejoin success, channel request and join failures), lost media or
 * signaling links, and server redispatch or cloud proxy requests.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKChannelStateChangeReason {
    /**
     * 自己离开
     */
    int kLiteSDKChannelStateChangeForLeave = 1;
    /**
     * 频道关闭
     */
    int kLiteSDKChannelStateChangeForClosed = 2;
    /**
     * 用户被踢
     */
    int kLiteSDKChannelStateChangeForBeKicked = 3;
    /**
     * 加入超时
     */
    int kLiteSDKChannelStateChangeForTimeOut = 4;
    /**
     * 加入房间
     */
    int kLiteSDKChannelStateChangeForJoin = 5;
    /**
     * 加入频道成功
     */
    int kLiteSDKChannelStateChangeForJoinSucceed = 6;
    /**
     * 重新加入频道成功
     */
    int kLiteSDKChannelStateChangeForReJoinSucceed = 7;
    /**
     * 媒体链路断开
     */
    int kLiteSDKChannelStateChangeForMediaDisconnected = 8;
    /**
     * 信令断开
     */
    int kLiteSDKChannelStateChangeForSignalDisconnected = 9;
    /**
     * 请求创建频道失败
     */
    int kLiteSDKChannelStateChangeForRequestChannelFailed = 10;
    /**
     * 加入频道失败
     */
    int kLiteSDKChannelStateChangeForJoinChannelFailed = 11;
    /**
     * 重新分配服务
     */
    int kLiteSDKChannelStateChangeForRedispatchServer = 12;
    /**
     * 请求云代理服务
     */
    int kLiteSDKChannelStateChangeForGetCloudProxyServer = 13;
}
