/*
 * Enum with a single constant, V2NIM_MESSAGE_AI_STREAM_STOP_OP_UPDATE.
 */
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMMessageAIStreamStopOpType {
    V2NIM_MESSAGE_AI_STREAM_STOP_OP_UPDATE
}
