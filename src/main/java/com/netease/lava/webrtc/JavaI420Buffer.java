/*
 * Holds an I420 frame as three direct byte buffers (Y, U and V planes) with reference counting.
 * allocate sizes the chroma planes at half the resolution, rounded up. The buffer is its own I420
 * form.
 */
package com.netease.lava.webrtc;

import java.nio.ByteBuffer;

/** An I420 buffer in Java memory. */
public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;
    private final int strideY;
    private final int strideUV;
    private final VideoFrame.RefCount refCount;

    private JavaI420Buffer(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v, int strideY, int strideUV,
                           Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.dataY = y;
        this.dataU = u;
        this.dataV = v;
        this.strideY = strideY;
        this.strideUV = strideUV;
        this.refCount = new VideoFrame.RefCount(releaseCallback);
    }

    public static JavaI420Buffer allocate(int width, int height) {
        // Rounds up so that odd sizes keep the last column and row: for 5x3, chroma is 3x2, so Y
        // takes 15 bytes and U and V take 6 each.
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        ByteBuffer y = ByteBuffer.allocateDirect(width * height);
        ByteBuffer u = ByteBuffer.allocateDirect(chromaWidth * chromaHeight);
        ByteBuffer v = ByteBuffer.allocateDirect(chromaWidth * chromaHeight);
        // The strides equal the plane widths, so rows carry no padding; no release callback is
        // given.
        return new JavaI420Buffer(width, height, y, u, v, width, chromaWidth, null);
    }

    @Override
    public BufferType getInternalBufferType() {
        return BufferType.kBufferTypeI420;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public ByteBuffer getDataY() {
        // A slice shares the bytes but has its own position and limit, so a caller moving it does
        // not move the stored buffer.
        return dataY.slice();
    }

    @Override
    public ByteBuffer getDataU() {
        return dataU.slice();
    }

    @Override
    public ByteBuffer getDataV() {
        return dataV.slice();
    }

    @Override
    public int getStrideY() {
        return strideY;
    }

    @Override
    public int getStrideU() {
        return strideUV;
    }

    @Override
    public int getStrideV() {
        return strideUV;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        // Adds a reference for the caller, who must release it just as for a converted buffer.
        retain();
        return this;
    }

    @Override
    public void retain() {
        refCount.retain();
    }

    @Override
    public void release() {
        refCount.release();
    }
}
