/*
 * Enum with a single constant, V2NIM_SEARCH_KEYWORD_MATH_TYPE_OR.
 */
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMSearchKeywordMathType {
    V2NIM_SEARCH_KEYWORD_MATH_TYPE_OR
}
