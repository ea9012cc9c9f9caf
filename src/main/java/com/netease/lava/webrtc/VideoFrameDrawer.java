/*
 * Draws one VideoFrame through a GlDrawer. It builds a render matrix that rotates the frame about
 * the texture centre and appends any extra transform. Texture buffers have that matrix combined
 * with their own transform and go to drawOes or drawRgb. Other buffers are converted to I420,
 * their three planes are uploaded into textures this object keeps, and they go to drawYuv. The
 * plane textures and the repacking buffer persist across calls, and release deletes the textures.
 */
package com.netease.lava.webrtc;

import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

/** Draws a VideoFrame of any buffer type with a GlDrawer, uploading I420 planes to textures. */
public class VideoFrameDrawer {
    /**
     * Zero marks a texture not yet created; uploadPlane creates each one lazily and release resets
     * it to 0.
     */
    private final int[] yuvTextures = new int[3];
    /**
     * Reused for repacking strided planes; it is only reallocated when a plane needs more room.
     */
    private ByteBuffer copyBuffer;

    public void drawFrame(VideoFrame frame, RendererCommon.GlDrawer drawer, Matrix additionalRenderMatrix,
                          int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
        Matrix renderMatrix = new Matrix();
        // Pre-multiplied steps act on coordinates in reverse order: shift by -0.5, rotate, shift
        // back, which rotates about the centre (0.5, 0.5) of texture space.
        renderMatrix.preTranslate(0.5f, 0.5f);
        renderMatrix.preRotate(frame.getRotation());
        renderMatrix.preTranslate(-0.5f, -0.5f);
        if (additionalRenderMatrix != null) {
            renderMatrix.preConcat(additionalRenderMatrix);
        }
        VideoFrame.Buffer buffer = frame.getBuffer();
        int width = buffer.getWidth();
        int height = buffer.getHeight();
        if (buffer instanceof VideoFrame.TextureBuffer) {
            VideoFrame.TextureBuffer textureBuffer = (VideoFrame.TextureBuffer) buffer;
            Matrix finalMatrix = new Matrix(textureBuffer.getTransformMatrix());
            // preConcat applies the render matrix to coordinates before the buffer's own
            // transform.
            finalMatrix.preConcat(renderMatrix);
            float[] texMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(finalMatrix);
            if (textureBuffer.getType() == VideoFrame.TextureBuffer.Type.OES) {
                drawer.drawOes(textureBuffer.getTextureId(), texMatrix, width, height, viewportX, viewportY,
                        viewportWidth, viewportHeight);
            } else {
                drawer.drawRgb(textureBuffer.getTextureId(), texMatrix, width, height, viewportX, viewportY,
                        viewportWidth, viewportHeight);
            }
            return;
        }
        // Every plane is uploaded before the I420 buffer is released below.
        VideoFrame.I420Buffer i420 = buffer.toI420();
        uploadPlane(0, i420.getDataY(), i420.getStrideY(), width, height);
        // Chroma planes are half size rounded up: a 641x361 frame has 321x181 chroma planes.
        uploadPlane(1, i420.getDataU(), i420.getStrideU(), (width + 1) / 2, (height + 1) / 2);
        uploadPlane(2, i420.getDataV(), i420.getStrideV(), (width + 1) / 2, (height + 1) / 2);
        i420.release();
        drawer.drawYuv(yuvTextures, RendererCommon.convertMatrixFromAndroidGraphicsMatrix(renderMatrix), width, height,
                viewportX, viewportY, viewportWidth, viewportHeight);
    }

    private void uploadPlane(int index, ByteBuffer plane, int stride, int width, int height) {
        if (yuvTextures[index] == 0) {
            yuvTextures[index] = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
        }
        ByteBuffer packed = plane;
        // GLES 2.0 has no row-length unpack setting, so a plane with padding is copied row by row
        // into a packed buffer.
        if (stride != width) {
            if (copyBuffer == null || copyBuffer.capacity() < width * height) {
                copyBuffer = ByteBuffer.allocateDirect(width * height);
            }
            copyBuffer.clear();
            byte[] row = new byte[width];
            for (int y = 0; y < height; y++) {
                // Each row starts at y*stride from the plane's start, an absolute position that
                // moves the plane's position.
                plane.position(y * stride);
                plane.get(row);
                copyBuffer.put(row);
            }
            copyBuffer.flip();
            packed = copyBuffer;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yuvTextures[index]);
        // Alignment 1 lets rows of any width, such as 321, upload without GL assuming 4-byte row
        // padding.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // One byte per texel in a single luminance channel holds one plane.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE, packed);
    }

    public void release() {
        for (int i = 0; i < 3; i++) {
            if (yuvTextures[i] != 0) {
                // Deletes the single texture at offset i of the array.
                GLES20.glDeleteTextures(1, yuvTextures, i);
                yuvTextures[i] = 0;
            }
        }
    }
}
