package com.netease.yunxin.lite.model;

/**
 * rotation of video frame
 */
public interface LiteSDKVideoFrameRotationType {

    /**
     * No rotation. Values are degrees, so 90 means a quarter turn, not an index.
     */
    int kLiteSDKVideoFrameRotationType0 = 0;

    /**
     * Driver 90 degrees counterclockwise
     */
    int kLiteSDKVideoFrameRotationType90 = 90;

    /**
     * Driver 180 degrees counterclockwise
     */
    int kLiteSDKVideoFrameRotationType180 = 180;

    /**
     *  Driver 270 degrees counterclockwise
     */
    int kLiteSDKVideoFrameRotationType270 = 270;

}
