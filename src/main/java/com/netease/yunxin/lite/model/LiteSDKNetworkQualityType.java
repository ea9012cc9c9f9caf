/*
 * Network quality grades: 0 is unknown, and 1 to 6 run from excellent to down, so larger values
 * mean worse quality.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKNetworkQualityType {

    int kLiteSDKNetworkQualityUnknown = 0;
    int kLiteSDKNetworkQualityExcellent = 1;
    int kLiteSDKNetworkQualityGood = 2;
    int kLiteSDKNetworkQualityPoor = 3;
    int kLiteSDKNetworkQualityBad = 4;
    int kLiteSDKNetworkQualityVeryBad = 5;
    int kLiteSDKNetworkQualityDown = 6;

}
