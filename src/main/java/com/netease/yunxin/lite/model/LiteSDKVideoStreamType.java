package com.netease.yunxin.lite.model;

/**
 * video stream type to receive
 */
public interface LiteSDKVideoStreamType {

    /**
     * high stream resolution and bit rate, video only
     */
    int kLiteSDKVideoStreamTypeMain = 0;

    /**
     * low stream resoulution and bit rate, video only
     */
    int kLiteSDKVideoStreamTypeSub = 1;
}
