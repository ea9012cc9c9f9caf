/*
 * Enum with two constants: NONE first (ordinal 0), then STREAMING (ordinal 1).
 */
package com.netease.nimlib.sdk.msg.enums;

public enum NIMMessageStreamStatus {
    NIM_MESSAGE_STREAM_STATUS_NONE,
    NIM_MESSAGE_STREAM_STATUS_STREAMING
}
