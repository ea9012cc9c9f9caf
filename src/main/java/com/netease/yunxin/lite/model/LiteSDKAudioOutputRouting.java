/*
 * Integer identifiers for where audio output is routed, from 0 for default to 4 for Bluetooth.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioOutputRouting {
    int kLiteSDKAudioOutputRoutingDefault = 0;
    int kLiteSDKAudioOutputRoutingHeadset = 1;
    int kLiteSDKAudioOutputRoutingEarpiece = 2;
    int kLiteSDKAudioOutputRoutingLoudspeaker = 3;
    int kLiteSDKAudioOutputRoutingBluetooth = 4;
}
