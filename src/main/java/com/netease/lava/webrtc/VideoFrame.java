/*
 * A frame pairs a buffer with a rotation in degrees and a timestamp in nanoseconds. The rotated
 * width and height swap the buffer's dimensions when the rotation is not a multiple of 180.
 * Buffers are either I420 planes or GL textures, and both kinds declare toI420. The frame's retain
 * and release go straight to its buffer, and RefCount lets buffer implementations such as
 * TextureBufferImpl run a callback when the last reference goes.
 */
package com.netease.lava.webrtc;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/** A video frame: a buffer, its rotation and its capture time. */
public class VideoFrame {

    public interface Buffer {
        enum BufferType { kBufferTypeI420, kBufferTypeTexture }

        BufferType getInternalBufferType();

        int getWidth();

        int getHeight();

        I420Buffer toI420();

        void retain();

        void release();
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    public interface TextureBuffer extends Buffer {
        enum Type { OES, RGB }

        Type getType();

        int getTextureId();

        android.graphics.Matrix getTransformMatrix();
    }

    private final Buffer buffer;
    private int rotation;
    private final long timestampNs;
    private long externalBeautyProcessTimeMs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        if (buffer == null) {
            throw new IllegalArgumentException("buffer not allowed to be null");
        }
        // Negative multiples pass too: -90 % 90 is 0.
        if (rotation % 90 != 0) {
            throw new IllegalArgumentException("rotation must be a multiple of 90");
        }
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getRotatedWidth() {
        // A 640x480 buffer at 90 or 270 degrees gives a rotated width of 480; -90 % 180 is -90, so
        // negative quarter turns swap as well.
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }

    public long getExternalBeautyProcessTimeMs() {
        return externalBeautyProcessTimeMs;
    }

    public void setExternalBeautyProcessTimeMs(long timeMs) {
        externalBeautyProcessTimeMs = timeMs;
    }

    public void retain() {
        buffer.retain();
    }

    public void release() {
        buffer.release();
    }

    /** Counts references and runs the release callback when the last one goes. */
    static class RefCount {
        /**
         * Starts at 1 for the creator's reference.
         */
        private final AtomicInteger count = new AtomicInteger(1);
        private final Runnable onRelease;

        RefCount(Runnable onRelease) {
            this.onRelease = onRelease;
        }

        void retain() {
            count.incrementAndGet();
        }

        void release() {
            // decrementAndGet is atomic, so only the release that takes the count to 0 runs the
            // callback; a null callback is skipped.
            if (count.decrementAndGet() == 0 && onRelease != null) {
                onRelease.run();
            }
        }
    }
}
