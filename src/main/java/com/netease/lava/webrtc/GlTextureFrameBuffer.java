/*
 * Owns one texture together with a framebuffer that renders into it as its color attachment. Both
 * are created lazily by the first setSize, and resizing only reallocates the texture storage. The
 * format check in the constructor limits the format to luminance, RGB or RGBA, and that format
 * serves as both the internal and the external texture format.
 */
package com.netease.lava.webrtc;

import android.opengl.GLES20;

/** A framebuffer with one texture attachment of the given pixel format. */
public class GlTextureFrameBuffer {
    private final int pixelFormat;
    private int frameBufferId;
    private int textureId;
    private int width;
    private int height;

    public GlTextureFrameBuffer(int pixelFormat) {
        if (pixelFormat != GLES20.GL_LUMINANCE && pixelFormat != GLES20.GL_RGB && pixelFormat != GLES20.GL_RGBA) {
            throw new IllegalArgumentException("Invalid pixel format: " + pixelFormat);
        }
        this.pixelFormat = pixelFormat;
    }

    /** (Re)allocates the texture for a new size; the framebuffer is made on first use. */
    public void setSize(int width, int height) {
        // Non-positive sizes are rejected before any state changes.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Invalid size: " + width + "x" + height);
        }
        // An unchanged size skips the GL work; release zeroes the stored size, so the first
        // setSize after a release reallocates.
        if (width == this.width && height == this.height) {
            return;
        }
        this.width = width;
        this.height = height;
        if (textureId == 0) {
            textureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
        }
        if (frameBufferId == 0) {
            final int[] frameBuffers = new int[1];
            GLES20.glGenFramebuffers(1, frameBuffers, 0);
            frameBufferId = frameBuffers[0];
        }
        GlUtil.allocateTexture(textureId, pixelFormat, width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        // The texture is attached again after each reallocation, and framebuffer 0 is bound
        // afterwards so the caller's target is not left changed.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                textureId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Throws if any GL call above set an error flag.
        GlUtil.checkNoGLES2Error("GlTextureFrameBuffer setSize");
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameBufferId() {
        return frameBufferId;
    }

    public int getTextureId() {
        return textureId;
    }

    public void release() {
        // Deletes the texture and framebuffer ids and clears the size, so the object goes back to
        // its unallocated state.
        GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
        textureId = 0;
        GLES20.glDeleteFramebuffers(1, new int[] {frameBufferId}, 0);
        frameBufferId = 0;
        width = 0;
        height = 0;
    }
}
