/*
 * Declares an enum with no constants, so it has no values.
 */
package com.netease.nimlib.sdk.avsignalling.constant;

public enum ChannelStatus {
}
