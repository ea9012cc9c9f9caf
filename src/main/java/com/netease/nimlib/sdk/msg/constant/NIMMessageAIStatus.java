/*
 * Declares an enum with no constants, so it has no values.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum NIMMessageAIStatus {
}
