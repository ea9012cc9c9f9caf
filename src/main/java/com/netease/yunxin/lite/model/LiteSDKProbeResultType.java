/*
 * Probe result codes from 1 to 3. LiteSDKProbeResult starts at 3, the unavailable code.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKProbeResultType {
    int kLiteSDKProbeResultComplete = 1;
    int kLiteSDKProbeResultIncompleteNoBwe = 2;
    int kLiteSDKProbeResultUnavailable = 3;
}
