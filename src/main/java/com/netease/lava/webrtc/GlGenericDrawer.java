/*
 * Draws one texture kind at a time (external OES, 2D RGB, or three single-channel YUV planes) over
 * the whole viewport with a shared vertex shader. The texture coordinates pass through tex_mat, so
 * the caller's matrix decides cropping, mirroring and flipping. Only one GL program is kept:
 * changing the kind between calls deletes it and builds another. All methods must run on a thread
 * whose GL context is current.
 */
package com.netease.lava.webrtc;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/** Draws OES, RGB and YUV textures on a full-viewport quad with one shader per kind. */
public class GlGenericDrawer implements RendererCommon.GlDrawer {
    /**
     * Positions pass through unchanged, while texture coordinates are multiplied by tex_mat before
     * interpolation.
     */
    private static final String VERTEX_SHADER = "attribute vec4 in_pos;\n"
            + "attribute vec4 in_tc;\n"
            + "uniform mat4 tex_mat;\n"
            + "varying vec2 tc;\n"
            + "void main() {\n"
            + "  gl_Position = in_pos;\n"
            + "  tc = (tex_mat * in_tc).xy;\n"
            + "}\n";
    private static final String FRAGMENT_RGB = "precision mediump float;\n"
            + "varying vec2 tc;\n"
            + "uniform sampler2D tex;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(tex, tc);\n"
            + "}\n";
    private static final String FRAGMENT_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 tc;\n"
            + "uniform samplerExternalOES tex;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(tex, tc);\n"
            + "}\n";
    /**
     * Each plane is sampled through its red channel. The chroma values are shifted by 0.5 so they
     * center on zero, and then they are mixed with luma into RGB. Because coordinates are
     * normalized, smaller chroma planes stretch over the same area as luma.
     */
    private static final String FRAGMENT_YUV = "precision mediump float;\n"
            + "varying vec2 tc;\n"
            + "uniform sampler2D y_tex;\n"
            + "uniform sampler2D u_tex;\n"
            + "uniform sampler2D v_tex;\n"
            + "void main() {\n"
            + "  float y = texture2D(y_tex, tc).r;\n"
            + "  float u = texture2D(u_tex, tc).r - 0.5;\n"
            + "  float v = texture2D(v_tex, tc).r - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.403 * v, y - 0.344 * u - 0.714 * v, y + 1.77 * u, 1.0);\n"
            + "}\n";
    /**
     * Four vertices in triangle-strip order that span clip space from -1 to 1, which fills the
     * viewport.
     */
    private static final FloatBuffer FULL_RECTANGLE = GlUtil.createFloatBuffer(new float[] {-1, -1, 1, -1, -1, 1, 1, 1});
    /**
     * Texture coordinates 0 to 1 in the same vertex order, so before tex_mat the whole texture
     * maps onto the quad unflipped.
     */
    private static final FloatBuffer FULL_RECTANGLE_TEX = GlUtil.createFloatBuffer(new float[] {0, 0, 1, 0, 0, 1, 1, 1});

    private enum ShaderType { OES, RGB, YUV }

    /**
     * Null until the first draw and again after release, which forces the next draw to compile a
     * program.
     */
    private ShaderType currentType;
    private GlShader currentShader;

    @Override
    public void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX,
                        int viewportY, int viewportWidth, int viewportHeight) {
        prepare(ShaderType.OES, texMatrix);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Unit 0 matches the tex sampler set in prepare.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId);
        draw(viewportX, viewportY, viewportWidth, viewportHeight);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    @Override
    public void drawRgb(int textureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY,
                        int viewportWidth, int viewportHeight) {
        prepare(ShaderType.RGB, texMatrix);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        draw(viewportX, viewportY, viewportWidth, viewportHeight);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight, int viewportX,
                        int viewportY, int viewportWidth, int viewportHeight) {
        prepare(ShaderType.YUV, texMatrix);
        for (int i = 0; i < 3; ++i) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            // Plane i goes to unit i, matching the y_tex, u_tex and v_tex sampler values 0, 1 and
            // 2; the array must hold at least three ids.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yuvTextures[i]);
        }
        draw(viewportX, viewportY, viewportWidth, viewportHeight);
        for (int i = 0; i < 3; ++i) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    /**
     * Sampler units are program uniforms, so they are set only when a program is built. Attribute
     * arrays are global GL state, so they are set again on every draw.
     */
    private void prepare(ShaderType type, float[] texMatrix) {
        if (type != currentType) {
            if (currentShader != null) {
                currentShader.release();
            }
            currentType = type;
            currentShader = new GlShader(VERTEX_SHADER,
                    type == ShaderType.OES ? FRAGMENT_OES : type == ShaderType.RGB ? FRAGMENT_RGB : FRAGMENT_YUV);
            // Uniforms can only be set on the program in use, so the program is made current
            // before glUniform1i.
            currentShader.useProgram();
            if (type == ShaderType.YUV) {
                GLES20.glUniform1i(currentShader.getUniformLocation("y_tex"), 0);
                GLES20.glUniform1i(currentShader.getUniformLocation("u_tex"), 1);
                GLES20.glUniform1i(currentShader.getUniformLocation("v_tex"), 2);
            } else {
                GLES20.glUniform1i(currentShader.getUniformLocation("tex"), 0);
            }
        } else {
            currentShader.useProgram();
        }
        currentShader.setVertexAttribArray("in_pos", 2, FULL_RECTANGLE);
        currentShader.setVertexAttribArray("in_tc", 2, FULL_RECTANGLE_TEX);
        GLES20.glUniformMatrix4fv(currentShader.getUniformLocation("tex_mat"), 1, false, texMatrix, 0);
    }

    private void draw(int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
        // Four vertices as a triangle strip form two triangles covering the viewport rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void release() {
        if (currentShader != null) {
            currentShader.release();
            currentShader = null;
            currentType = null;
        }
    }
}
