package com.netease.lava.nertc.sdk.video;

/** A raw or texture video frame exchanged with the application. */
public class NERtcVideoFrame {
    public enum Format { I420, NV21, RGBA, TEXTURE_OES, TEXTURE_RGB }

    public byte[] data;
    public int width;
    public int height;
    public int rotation;
    public Format format;
    public int textureId;
    public long timeStamp;
    public float[] transformMatrix;
}
