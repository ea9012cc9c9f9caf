/*
 * Declares an enum with no constants, so it has no values.
 */
package com.netease.nimlib.sdk.v2.avsignalling.enums;

public enum V2NIMSignallingChannelType {
}
