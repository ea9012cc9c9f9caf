/*
 * Builds a GL program from vertex and fragment source and gives access to its uniforms and
 * attributes. Compile and link failures are logged but not thrown, so a broken program still gets
 * created.
 */
package com.netease.lava.webrtc;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/** A linked GL program from a vertex and a fragment shader. */
public class GlShader {
    private int program;

    /**
     * Returns the shader handle even when compilation fails, after logging the info log and the
     * source.
     */
    private static int compileShader(int shaderType, String source) {
        final int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compileStatus = new int[] {GLES20.GL_FALSE};
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] != GLES20.GL_TRUE) {
            Logging.e("GlShader", "Compile error " + GLES20.glGetShaderInfoLog(shader) + " in shader:\n" + source);
        }
        return shader;
    }

    public GlShader(String vertexSource, String fragmentSource) {
        final int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        final int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[] {GLES20.GL_FALSE};
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Logging.e("GlShader", "Could not link program: " + GLES20.glGetProgramInfoLog(program));
        }
        // The shaders stay in use while attached to the program, so deleting them now lets them be
        // freed together with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
    }

    public int getUniformLocation(String label) {
        return GLES20.glGetUniformLocation(program, label);
    }

    public void setVertexAttribArray(String label, int dimension, FloatBuffer buffer) {
        int location = GLES20.glGetAttribLocation(program, label);
        GLES20.glEnableVertexAttribArray(location);
        // Stride 0 means tightly packed floats, and the dimension gives the components per vertex.
        GLES20.glVertexAttribPointer(location, dimension, GLES20.GL_FLOAT, false, 0, buffer);
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    public void release() {
        // Zeroing the handle makes a second release do nothing.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
