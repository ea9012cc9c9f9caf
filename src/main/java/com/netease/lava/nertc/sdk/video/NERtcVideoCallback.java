package com.netease.lava.nertc.sdk.video;

/** Receives captured frames for processing; returns false to drop the frame. */
public interface NERtcVideoCallback {
    boolean onVideoCallback(NERtcVideoFrame frame);
}
