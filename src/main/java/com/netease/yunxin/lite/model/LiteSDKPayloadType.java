/*
 * Audio payload type numbers for AAC and Opus, kept as plain int constants.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKPayloadType {
    int kLiteSDKPayloadTypeAAC = 110;
    int kLiteSDKPayloadTypeOPUS = 111;
}
