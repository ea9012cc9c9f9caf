/*
 * Converts a texture buffer to I420 on the calling thread's GL context. It draws the texture,
 * flipped vertically, into an RGBA framebuffer sized to the frame, reads the pixels back, and
 * computes BT.601 limited-range Y, U and V in Java. The framebuffer, drawer and frame drawer live
 * across calls, and release frees all three.
 */
package com.netease.lava.webrtc;

import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Converts a texture frame to I420: draws it as RGBA into a framebuffer, reads it back and converts. */
public class YuvConverter {
    private final GlTextureFrameBuffer frameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
    private final GlGenericDrawer drawer = new GlRectDrawer();
    private final VideoFrameDrawer frameDrawer = new VideoFrameDrawer();

    public VideoFrame.I420Buffer convert(VideoFrame.TextureBuffer inputTextureBuffer) {
        final int width = inputTextureBuffer.getWidth();
        final int height = inputTextureBuffer.getHeight();
        frameBuffer.setSize(width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.getFrameBufferId());
        // Scales y by -1 about the centre, reversing row order relative to glReadPixels' bottom-up
        // origin.
        Matrix flip = new Matrix();
        flip.preTranslate(0.5f, 0.5f);
        flip.preScale(1f, -1f);
        flip.preTranslate(-0.5f, -0.5f);
        // Rotation and timestamp are 0; the buffer's own transform still applies inside drawFrame.
        frameDrawer.drawFrame(new VideoFrame(inputTextureBuffer, 0, 0), drawer, flip, 0, 0, width, height);
        ByteBuffer rgba = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtil.checkNoGLES2Error("YuvConverter.convert");

        JavaI420Buffer i420 = JavaI420Buffer.allocate(width, height);
        ByteBuffer y = i420.getDataY();
        ByteBuffer u = i420.getDataU();
        ByteBuffer v = i420.getDataV();
        int chromaWidth = (width + 1) / 2;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Four bytes per RGBA pixel in row-major order.
                int p = (row * width + col) * 4;
                int r = rgba.get(p) & 0xff;
                int g = rgba.get(p + 1) & 0xff;
                int b = rgba.get(p + 2) & 0xff;
                // Addition binds tighter than the shift, so Y is ((66R+129G+25B+128)>>8)+16: white
                // gives 219+16=235, black gives 16.
                y.put(row * width + col, (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16));
                // Each chroma sample comes from the top-left pixel of its 2x2 block rather than an
                // average; an odd last column or row still gets its own sample.
                if ((row & 1) == 0 && (col & 1) == 0) {
                    int c = (row / 2) * chromaWidth + col / 2;
                    // For any grey (R=G=B) the weights sum to 0, so U and V come out 128.
                    u.put(c, (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128));
                    v.put(c, (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128));
                }
            }
        }
        return i420;
    }

    public void release() {
        drawer.release();
        frameDrawer.release();
        frameBuffer.release();
    }
}
