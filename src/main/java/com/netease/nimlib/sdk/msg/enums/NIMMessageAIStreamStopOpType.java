/*
 * Enum with a single constant, NIM_MESSAGE_AI_STREAM_STOP_OP_UPDATE.
 */
package com.netease.nimlib.sdk.msg.enums;

public enum NIMMessageAIStreamStopOpType {
    NIM_MESSAGE_AI_STREAM_STOP_OP_UPDATE
}
