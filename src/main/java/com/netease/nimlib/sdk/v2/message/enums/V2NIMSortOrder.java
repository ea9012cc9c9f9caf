/*
 * Enum with a single constant, V2NIM_SORT_ORDER_DESC.
 */
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMSortOrder {
    V2NIM_SORT_ORDER_DESC
}
