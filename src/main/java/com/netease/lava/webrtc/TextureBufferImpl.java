/*
 * Holds a GL texture's id, type, size and transform, plus the handler and YuvConverter needed to
 * turn it into I420. toI420 runs the conversion on the handler's thread ahead of queued work and
 * blocks until it finishes. retain and release share one RefCount that starts at 1, so the release
 * callback passed in runs when the count returns to 0.
 */
package com.netease.lava.webrtc;

import android.graphics.Matrix;
import android.os.Handler;

/** A GL texture frame; converting it to I420 runs on the handler's GL thread. */
public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    private final int width;
    private final int height;
    private final Type type;
    private final int id;
    private final Matrix transformMatrix;
    private final Handler toI420Handler;
    private final YuvConverter yuvConverter;
    /**
     * Starts at 1 for the creator's reference; each retain must be matched by a release.
     */
    private final VideoFrame.RefCount refCount;

    public TextureBufferImpl(int width, int height, Type type, int id, Matrix transformMatrix, Handler toI420Handler,
                             YuvConverter yuvConverter, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.id = id;
        this.transformMatrix = transformMatrix;
        this.toI420Handler = toI420Handler;
        this.yuvConverter = yuvConverter;
        this.refCount = new VideoFrame.RefCount(releaseCallback);
    }

    @Override
    public BufferType getInternalBufferType() {
        return BufferType.kBufferTypeTexture;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public int getTextureId() {
        return id;
    }

    @Override
    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    public Handler getToI420Handler() {
        return toI420Handler;
    }

    public YuvConverter getYuvConverter() {
        return yuvConverter;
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
    public VideoFrame.I420Buffer toI420() {
        // The GL calls in convert run on the handler's thread; when the caller is already on that
        // thread the conversion runs inline.
        return ThreadUtils.invokeAtFrontUninterruptibly(toI420Handler, () -> yuvConverter.convert(this));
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
