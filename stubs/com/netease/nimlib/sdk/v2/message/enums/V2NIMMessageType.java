// Stand-in for the IM SDK's V2NIMMessageType.
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMMessageType {
    V2NIM_MESSAGE_TYPE_INVALID, V2NIM_MESSAGE_TYPE_TEXT, V2NIM_MESSAGE_TYPE_CUSTOM
}
