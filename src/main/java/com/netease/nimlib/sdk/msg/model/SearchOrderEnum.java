/*
 * Enum with a single constant, DESC.
 */
package com.netease.nimlib.sdk.msg.model;

public enum SearchOrderEnum {
    DESC
}
