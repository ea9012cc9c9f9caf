/*
 * Declares an empty public class with no fields or methods.
 */
package com.netease.nimlib.sdk.v2.common;

public class V2NIMAntispamConfig {
}
