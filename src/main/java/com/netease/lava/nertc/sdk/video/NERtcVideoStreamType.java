package com.netease.lava.nertc.sdk.video;

/** Video stream: main (camera) or sub (screen share). */
public enum NERtcVideoStreamType {
    kNERtcVideoStreamTypeMain,
    kNERtcVideoStreamTypeSub
}
