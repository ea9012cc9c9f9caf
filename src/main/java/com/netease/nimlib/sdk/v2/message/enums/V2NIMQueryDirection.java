/*
 * Enum with a single constant, V2NIM_QUERY_DIRECTION_DESC.
 */
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMQueryDirection {
    V2NIM_QUERY_DIRECTION_DESC
}
