/*
 * Shared OpenGL ES 2.0 helpers for error checks, vertex data, texture creation and allocation, and
 * texture copies through a framebuffer. Each GL helper ends with checkNoGLES2Error, which turns a
 * pending GL error into an exception.
 */
package com.netease.lava.webrtc;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** GL helpers. */
public class GlUtil {

    /**
     * Raised when GL reports GL_OUT_OF_MEMORY, so callers can tell it apart from other GL errors.
     */
    public static class GlOutOfMemoryException extends RuntimeException {
        public GlOutOfMemoryException(String msg) {
            super(msg);
        }
    }

    public static void checkNoGLES2Error(String msg) {
        // Reads only one error flag per call.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw error == GLES20.GL_OUT_OF_MEMORY ? new GlOutOfMemoryException(msg)
                    : new RuntimeException(msg + ": GLES20 error: " + error);
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float. Native order is needed because GL reads this direct memory as raw
        // floats.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        // Resetting the position to 0 makes GL read from the first coordinate.
        fb.position(0);
        return fb;
    }

    public static int generateTexture(int target) {
        final int[] textureArray = new int[1];
        GLES20.glGenTextures(1, textureArray, 0);
        final int textureId = textureArray[0];
        // The new texture stays bound to the target after the call returns.
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkNoGLES2Error("generateTexture");
        return textureId;
    }

    /** Gives a 2D texture storage of the given format and size. */
    public static void allocateTexture(int textureId, int pixelFormat, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // A null data pointer reserves storage of width x height without filling it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, pixelFormat, width, height, 0, pixelFormat,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        checkNoGLES2Error("allocateTexture");
    }

    /**
     * Copies a 2D texture into another through the given framebuffer. With useGlFinish the copy is
     * waited for, else only flushed.
     */
    public static void copyTexture(int srcTextureId, int frameBufferId, int dstTextureId, int width, int height,
                                   boolean useGlFinish) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        // The source texture becomes the framebuffer's color attachment and stays attached after
        // the call. glCopyTexSubImage2D then reads it into the destination at the origin.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                srcTextureId, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dstTextureId);
        GLES20.glCopyTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, 0, 0, width, height);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (useGlFinish) {
            // glFinish blocks until the copy has finished, while glFlush only submits the
            // commands.
            GLES20.glFinish();
        } else {
            GLES20.glFlush();
        }
        checkNoGLES2Error("copyTexture");
    }
}
