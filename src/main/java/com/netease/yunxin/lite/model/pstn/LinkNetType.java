package com.netease.yunxin.lite.model.pstn;

/**
 * 5G is 6, after Wired, so numeric order does not follow network generation.
 */
public interface LinkNetType {
    // UnKnown
    int kLinkNetTypeUnKnown = 0;
    // 2G
    int kLinkNetType2G = 1;
    // 3G
    int kLinkNetType3G = 2;
    // 4G
    int kLinkNetType4G = 3;
    // Wifi
    int kLinkNetTypeWifi = 4;
    // Wired
    int kLinkNetTypeWired = 5;
    // 5G
    int kLinkNetType5G = 6;
}
