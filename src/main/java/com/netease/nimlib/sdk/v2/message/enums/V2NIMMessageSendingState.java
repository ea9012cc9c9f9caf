/*
 * Enum with two constants: SUCCEEDED first (ordinal 0), then FAILED.
 */
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMMessageSendingState {
    V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED,
    V2NIM_MESSAGE_SENDING_STATE_FAILED
}
