/*
 * Declares an empty public class with no fields or methods.
 */
package com.netease.nimlib.sdk.ai.params;

public class NIMAIModelConfigParams {
}
