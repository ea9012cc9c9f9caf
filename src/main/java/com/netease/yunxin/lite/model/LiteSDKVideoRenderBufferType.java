package com.netease.yunxin.lite.model;

/**
 * render buffer type
 */
public interface LiteSDKVideoRenderBufferType {

    /**
     * buffer type is raw data
     */
    int kLiteSDKVideoRenderBufferTypeRawData = 0;

    /**
     * buffer type is opengl texture
     */
    int kLiteSDKVideoRenderBufferTypeTexture = 1;
}
