/*
 * Declares an empty public class with no fields or methods.
 */
package com.netease.nimlib.sdk.v2.storage.model;

public class V2NIMSize {
}
