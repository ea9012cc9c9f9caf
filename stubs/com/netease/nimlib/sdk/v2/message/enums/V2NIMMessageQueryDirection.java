// Stand-in for the IM SDK's V2NIMMessageQueryDirection.
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMMessageQueryDirection {
    V2NIM_QUERY_DIRECTION_DESC, V2NIM_QUERY_DIRECTION_ASC
}
