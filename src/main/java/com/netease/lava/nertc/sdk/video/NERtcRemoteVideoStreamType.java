package com.netease.lava.nertc.sdk.video;

/** Quality of a subscribed remote video stream. */
public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeHigh,
    kNERtcRemoteVideoStreamTypeLow
}
