package com.netease.lava.webrtc;

/** Clock of captured frames. */
public class TimestampAligner {
    public static long getRtcTimeNanos() {
        return System.nanoTime();
    }
}
