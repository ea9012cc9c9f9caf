package com.netease.yunxin.lite.model;

/**
 * Default 0 follows the video profile. The other values force a fixed aspect ratio.
 */
public interface LiteSDKVideoCropMode {

    /**
     * video crop mode is the same as video profile
     */
    int kLiteVideoCropDefault = 0;
    /**
     * video crop ratio is 16:9
     */
    int kLiteVideoCrop16_9 = 1;
    /**
     * video crop ratio is 4:3
     */
    int kLiteVideoCrop4_3 = 2;
    /**
     * video crop ratio is 1:1
     */
    int kLiteVideoCrop1_1 = 3;
}
