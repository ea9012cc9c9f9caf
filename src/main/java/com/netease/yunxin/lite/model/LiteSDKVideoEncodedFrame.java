/*
 * One encoded video frame, which native code reads through the getters. codecType defaults to
 * H.264 and frameType to 1.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;

public class LiteSDKVideoEncodedFrame {
    public int codecType = LiteSDKVideoCodecType.kLiteSDKVideoCodecH264;
    public int width;
    public int height;
    public int frameType = 1;
    /**
     * The getters return these same array references, so changing an array after handing over the
     * frame changes what native code reads.
     */
    public int[] nalLengths;
    public byte[] nalData;
    /**
     * timestampUs has no initializer, so like width and height it starts at 0.
     */
    public long timestampUs;

    @CalledByNative
    public int getCodecType() {
        return codecType;
    }

    @CalledByNative
    public int getFrameType() {
        return frameType;
    }

    @CalledByNative
    public int getHeight() {
        return height;
    }

    @CalledByNative
    public byte[] getNalData() {
        return nalData;
    }

    @CalledByNative
    public int[] getNalLengths() {
        return nalLengths;
    }

    @CalledByNative
    public long getTimestampUs() {
        return timestampUs;
    }

    @CalledByNative
    public int getWidth() {
        return width;
    }
}
