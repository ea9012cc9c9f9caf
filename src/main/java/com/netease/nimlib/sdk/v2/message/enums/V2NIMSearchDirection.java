/*
 * Enum with a single constant, V2NIM_SEARCH_DIRECTION_BACKWARD.
 */
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMSearchDirection {
    V2NIM_SEARCH_DIRECTION_BACKWARD
}
