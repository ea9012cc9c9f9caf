/*
 * Interface whose only method, isValid, returns a boolean check result.
 */
package com.netease.nimlib.sdk.ai.params;

public interface NIMAIModelCallContent {
    boolean isValid();
}
