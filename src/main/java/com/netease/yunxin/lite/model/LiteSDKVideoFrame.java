package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * Defaults to I420 with no rotation and zero size. offset and stride always start as four-entry
 * arrays of zeros.
 */
@Keep
public class LiteSDKVideoFrame {

    // video color format
    public int videoFormat = LiteSDKVideoColorFormat.kLiteSDKVideoColorFormatI420;

    // rotation of frame after rendered
    public int rotation = LiteSDKVideoFrameRotationType.kLiteSDKVideoFrameRotationType0;

    // timestamp of frame render
    public long timestamp = 0;

    // width of frame
    public int width = 0;

    // height of frame
    public int height = 0;

    // offset of each part of data
    public int[] offset = new int[4];

    // stride of each part of data
    public int[] stride = new int[4];

    // pointer to the stored data
    public byte[] buffer;

    /**
     * Stored apart from buffer and not checked against buffer.length here.
     */
    public long buffer_length = 0;

    // cross to plane count
    public int plane_count = 1;

    /**
     * Native code reads these getters by name, including the underscored ones, so keep the names
     * as they are.
     */
    @CalledByNative
    public byte[] getBuffer() {
        return buffer;
    }

    @CalledByNative
    public long getBuffer_length() {
        return buffer_length;
    }

    @CalledByNative
    public int getHeight() {
        return height;
    }

    @CalledByNative
    public int[] getOffset() {
        return offset;
    }

    @CalledByNative
    public int getPlane_count() {
        return plane_count;
    }

    /**
     * Rotation is in degrees, one of 0, 90, 180 or 270 from LiteSDKVideoFrameRotationType.
     */
    @CalledByNative
    public int getRotation() {
        return rotation;
    }

    @CalledByNative
    public int[] getStride() {
        return stride;
    }

    @CalledByNative
    public long getTimestamp() {
        return timestamp;
    }

    @CalledByNative
    public int getVideoFormat() {
        return videoFormat;
    }

    @CalledByNative
    public int getWidth() {
        return width;
    }
}
