/*
 * Integer codes for the camera API in use, with 0 as unknown.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKCameraType {
    int kLiteSDKCameraTypeUnknown = 0;
    int kLiteSDKCamera1 = 1;
    int kLiteSDKCamera2 = 2;
}
