// Stand-in for the IM SDK's V2NIMMessageRevokeType.
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMMessageRevokeType {
    V2NIM_MESSAGE_REVOKE_TYPE_P2P_BOTH
}
