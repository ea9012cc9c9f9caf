/*
 * Frame-type codes for NAL frames. Numbering starts at 1, and 0 has no constant.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKNalFrameType {
    int kLiteSDKNalFrameTypeIDR = 1;
    int kLiteSDKNalFrameTypeI = 2;
    int kLiteSDKNalFrameTypeP = 3;
}
