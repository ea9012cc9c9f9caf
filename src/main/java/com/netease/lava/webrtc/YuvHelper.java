package com.netease.lava.webrtc;

import java.nio.ByteBuffer;

/** Copies between I420 plane layouts. */
public class YuvHelper {

    /** Bytes of a tightly packed I420 frame: the luma plane and two chroma planes rounded up for odd sizes. */
    public static int i420Size(int width, int height) {
        return width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2);
    }

    /** Copies three strided planes into one tightly packed I420 buffer. */
    public static void I420Copy(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU, ByteBuffer srcV,
                                int srcStrideV, ByteBuffer dst, int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        int size = i420Size(width, height);
        if (dst.capacity() < size) {
            throw new IllegalArgumentException("Expected destination buffer capacity to be at least " + size);
        }
        int start = dst.position();
        copyPlane(srcY, srcStrideY, dst, start, width, width, height);
        copyPlane(srcU, srcStrideU, dst, start + width * height, chromaWidth, chromaWidth, chromaHeight);
        copyPlane(srcV, srcStrideV, dst, start + width * height + chromaWidth * chromaHeight, chromaWidth, chromaWidth,
                chromaHeight);
    }

    private static void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstOffset, int dstStride, int width,
                                  int height) {
        byte[] row = new byte[width];
        for (int y = 0; y < height; y++) {
            src.position(y * srcStride);
            src.get(row, 0, width);
            dst.position(dstOffset + y * dstStride);
            dst.put(row, 0, width);
        }
    }
}
