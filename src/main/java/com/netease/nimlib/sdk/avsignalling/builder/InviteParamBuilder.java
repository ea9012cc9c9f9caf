/*
 * Declares an empty public class with no fields or methods.
 */
package com.netease.nimlib.sdk.avsignalling.builder;

public class InviteParamBuilder {
}
