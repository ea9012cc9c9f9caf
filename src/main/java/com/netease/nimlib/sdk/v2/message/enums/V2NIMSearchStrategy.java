/*
 * Enum with a single constant, V2NIM_SEARCH_STRATEGY_FTS.
 */
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMSearchStrategy {
    V2NIM_SEARCH_STRATEGY_FTS
}
