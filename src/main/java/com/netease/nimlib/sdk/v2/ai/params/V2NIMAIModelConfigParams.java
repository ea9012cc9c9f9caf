/*
 * Declares an empty public class with no fields or methods.
 */
package com.netease.nimlib.sdk.v2.ai.params;

public class V2NIMAIModelConfigParams {
}
