package com.netease.lava.webrtc;

/** Receives video frames. */
public interface VideoSink {
    @CalledByNative
    void onFrame(VideoFrame frame);
}
