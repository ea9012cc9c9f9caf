/*
 * Enum with a single constant, NIM_MESSAGE_AI_STREAM_STATUS_NONE.
 */
package com.netease.nimlib.sdk.msg.enums;

public enum NIMMessageAIStreamStatus {
    NIM_MESSAGE_AI_STREAM_STATUS_NONE
}
