/*
 * Integer codes for camera frame formats: texture, I420 or NV21.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKCameraColorFormat {
    int TEXTURE = 0;

    int I420 = 1;

    int NV21 = 2;
}
