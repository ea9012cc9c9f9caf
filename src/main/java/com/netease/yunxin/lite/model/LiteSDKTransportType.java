package com.netease.yunxin.lite.model;

/**
 * type of transport
 */
public interface LiteSDKTransportType {

    /**
     * transport client server directly
     */
    int kLiteSDKTransportTypeNoneProxy = 0;

    /**
     * transport client server with proxy
     */
    int kLiteSDKTransportTypeUDPProxy = 1;
}
