/*
 * Codec type codes; H.264 is the only one defined, with the value 3.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKVideoCodecType {
    int kLiteSDKVideoCodecH264 = 3;
}
